/*
 * Mutable value object for one school record that holds its city link, contact and complaint
 * details, status, counters and owner ID through plain getters and setters, with a short text form
 * built from its ID and name.
 */
package com.norvivex.cengme.entity;

//获取学校列表
public class SchoolInfo extends  ValueObject{

	/**
	 * Starts at 0 until setID is called, because int fields default to zero; toString reads it
	 * through getID.
	 */
	private int ID;  //学校ID
	private int CityID; //对应的城市ID
	private String SchoolName;  //学校名字
	private String SchoolAddress; //学校地址
	private String ContactPhone;  //联系电话-报名专用
	private String ComplaintPhone; //投诉电话-投诉专用
	private String ContactManName;  //联系人
	private String ContactManEmail; //联系人邮箱
	private String ComplaintEmail; //投诉的邮箱
	/**
	 * Kept as a raw String, so no date format or parsing is enforced on it here.
	 */
	private String AddTime;
	/**
	 * Plain int with no range check, so setStatus stores any value it is given.
	 */
	private int Status;
	private String Memo; //备注
	private int StopicCount; //列表上显示的主题数量
	private int MasterID; //帖子的楼主角色ID，即商家角色ID（与Guest类中的Id属性相对应，Role为-2的才是商家）
	/**
	 * Only stored and returned here; nothing in this class increments it, so callers compute the
	 * new count and pass it to setClickCount.
	 */
	private int ClickCount; //广告点击量
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getCityID() {
		return CityID;
	}
	public void setCityID(int cityID) {
		CityID = cityID;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getSchoolAddress() {
		return SchoolAddress;
	}
	public void setSchoolAddress(String schoolAddress) {
		SchoolAddress = schoolAddress;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public String getComplaintPhone() {
		return ComplaintPhone;
	}
	public void setComplaintPhone(String complaintPhone) {
		ComplaintPhone = complaintPhone;
	}
	public String getContactManName() {
		return ContactManName;
	}
	public void setContactManName(String contactManName) {
		ContactManName = contactManName;
	}
	public String getContactManEmail() {
		return ContactManEmail;
	}
	public void setContactManEmail(String contactManEmail) {
		ContactManEmail = contactManEmail;
	}
	public String getComplaintEmail() {
		return ComplaintEmail;
	}
	public void setComplaintEmail(String complaintEmail) {
		ComplaintEmail = complaintEmail;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public int getStopicCount() {
		return StopicCount;
	}
	public void setStopicCount(int stopicCount) {
		StopicCount = stopicCount;
	}
	public int getMasterID() {
		return MasterID;
	}
	public void setMasterID(int masterID) {
		MasterID = masterID;
	}
	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}
	
	/*** 重写toString方法*/
	@Override
	public String toString() {
		// Built by string concatenation, so a name that was never set prints as null; for example,
		// ID 5 with no name gives "school entity -> school id:5,shcool name:null".
		return "school entity -> school id:"+this.getID()+",shcool name:"+this.getSchoolName();
	}
}
