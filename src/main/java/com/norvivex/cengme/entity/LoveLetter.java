/*
 * Value object for a letter record joined with the profile fields of its sender. ToID, Lovestatus,
 * Sex and Status have setters only; every other field can also be read back.
 */
package com.norvivex.cengme.entity;

/**
 * 情书(Message)及发信人
 */
public class LoveLetter extends ValueObject {

	private int ID;
	/**
	 * FromID and ToID are numeric user ids; GuestName, GuestPhone, HeadPicPath, Sex,
	 * StudentCardIsChecked and Status below describe the FromID side.
	 */
	private int FromID;  //发信人ID
	private int ToID;  //收信人ID
	private String Info;  //内容
	private String AddTime;
	private int Type;  //5未读 6已读
	private int BackupInt;  //1已发过好友请求
	/**
	 * Status of the letter itself, kept apart from Status, which belongs to the sender.
	 */
	private int Lovestatus;  //信的status
	private String GuestName;  //发信人
	private String GuestPhone;
	private String HeadPicPath;
	private String Sex;
	private int StudentCardIsChecked;  //学生证认证
	private int Status;  //发信人status
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getFromID() {
		return FromID;
	}
	public void setFromID(int fromID) {
		FromID = fromID;
	}
	public void setToID(int toID) {
		ToID = toID;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getBackupInt() {
		return BackupInt;
	}
	public void setBackupInt(int backupInt) {
		BackupInt = backupInt;
	}
	public void setLovestatus(int lovestatus) {
		Lovestatus = lovestatus;
	}
	public String getGuestName() {
		return GuestName;
	}
	public void setGuestName(String guestName) {
		GuestName = guestName;
	}
	public String getGuestPhone() {
		return GuestPhone;
	}
	public void setGuestPhone(String guestPhone) {
		GuestPhone = guestPhone;
	}
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}
	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}
	public void setStatus(int status) {
		Status = status;
	}
}
