/*
 * A ValueObject subclass holding one record's fields. These include name, description, address,
 * coordinates, price and work-time text, contact names and a phone number. Each field has private
 * storage and a getter and setter pair. No accessor parses, checks or derives anything, so int
 * fields read 0 and String fields read null until set.
 */
package com.norvivex.cengme.entity;

public class CengJobOne extends ValueObject {

	private int ID;

	private String Name;

	private String Description;

	private int GoodNum;

	/**
	 * Status is a bare int; the meaning of each value is not defined in this class.
	 */
	private int Status;

	private String AddTime;
	private String Address;
	/**
	 * Longtitude and Lantitude keep coordinates as Strings. Converting them to numbers, and
	 * handling empty or malformed text, is left to the code that reads them.
	 */
	private String Longtitude;
	private String Lantitude;
	private String PicUrl;
	/**
	 * PriceDesc and WorkTimeDesc are free text, not numeric amounts or times.
	 */
	private String PriceDesc;
	private int CityID;
	/**
	 * No lower bound is enforced on NeedNum, so a negative value is stored as given.
	 */
	private int NeedNum;
	/**
	 * backupString1 has its own accessors, but nothing in this class gives it a meaning.
	 */
	private String backupString1;
	/**
	 * PhoneNum is a String, so leading zeros or a plus sign are kept exactly as given.
	 */
	private String PhoneNum;
	private String WorkTimeDesc;
	private String SellerName;
	private String LinkManName;
	
	public int getID() {
		return ID;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getWorkTimeDesc() {
		return WorkTimeDesc;
	}

	public void setWorkTimeDesc(String workTimeDesc) {
		WorkTimeDesc = workTimeDesc;
	}

	public String getLongtitude() {
		return Longtitude;
	}

	public void setLongtitude(String longtitude) {
		Longtitude = longtitude;
	}

	public String getLantitude() {
		return Lantitude;
	}

	public void setLantitude(String lantitude) {
		Lantitude = lantitude;
	}

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getLinkManName() {
		return LinkManName;
	}

	public void setLinkManName(String linkManName) {
		LinkManName = linkManName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}


	public String getPriceDesc() {
		return PriceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		PriceDesc = priceDesc;
	}

	/**
	 * CityID is a plain int id with no lookup or range check.
	 */
	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public int getNeedNum() {
		return NeedNum;
	}

	public void setNeedNum(int needNum) {
		NeedNum = needNum;
	}

	public String getBackupString1() {
		return backupString1;
	}

	public void setBackupString1(String backupString1) {
		this.backupString1 = backupString1;
	}

}
