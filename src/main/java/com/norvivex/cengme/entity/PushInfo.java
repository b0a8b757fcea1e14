/*
 * Holds one push message record for a canteen: a push count and a remaining push count, a title,
 * body text, several times kept as strings, a status, a Pay string, and school, city and province
 * IDs. The accessors store and return values without validation.
 */
package com.norvivex.cengme.entity;

public class PushInfo  extends ValueObject{
	 private int ID;
	 private int CanteensID;
     private int PushNum;
     private String Title;
     /**
      * Java allows a field to share its class's name, so getPushInfo and setPushInfo read and
      * write this String, not another PushInfo object.
      */
     private String PushInfo;
     private String PushTime;
     private String OnTime;
     private String Addtime;
     private int status;
     /**
      * Pay is text, so any amount it holds is neither parsed nor range-checked here.
      */
     private String Pay;
     /**
      * No code here links LeftPushNum to PushNum, so callers must keep the remaining count within
      * the total.
      */
     private int LeftPushNum;
     private int SchoolID;
     private int CityID;
     private int ProvinceID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getCanteensID() {
		return CanteensID;
	}
	public void setCanteensID(int canteensID) {
		CanteensID = canteensID;
	}
	public int getPushNum() {
		return PushNum;
	}
	public void setPushNum(int pushNum) {
		PushNum = pushNum;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPushInfo() {
		return PushInfo;
	}
	public void setPushInfo(String pushInfo) {
		PushInfo = pushInfo;
	}
	public String getPushTime() {
		return PushTime;
	}
	public void setPushTime(String pushTime) {
		PushTime = pushTime;
	}
	public String getOnTime() {
		return OnTime;
	}
	public void setOnTime(String onTime) {
		OnTime = onTime;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPay() {
		return Pay;
	}
	public void setPay(String pay) {
		Pay = pay;
	}
	public int getLeftPushNum() {
		return LeftPushNum;
	}
	public void setLeftPushNum(int leftPushNum) {
		LeftPushNum = leftPushNum;
	}
	public int getSchoolID() {
		return SchoolID;
	}
	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	public int getCityID() {
		return CityID;
	}
	public void setCityID(int cityID) {
		CityID = cityID;
	}
	public int getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(int provinceID) {
		ProvinceID = provinceID;
	}
     
     
     

}
