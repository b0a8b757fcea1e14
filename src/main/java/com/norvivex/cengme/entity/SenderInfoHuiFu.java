/*
 * Holds a smaller set of sender profile fields ($id, ID, name, phone, picture path, school id)
 * plus an int student-card flag, as a plain bean with unchecked setters. It does not extend
 * ValueObject, and apart from the flag every field is a String that defaults to null.
 */
package com.norvivex.cengme.entity;

public class SenderInfoHuiFu {
	
    private String $id;
    private String ID;
    private String GuestName;
    private String GuestPhone;
    private String HeadPicPath;
    private String InSchoolID;
	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}
	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}
	/**
	 * Declared after its accessors, which is legal since a Java field is visible across the whole
	 * class.
	 */
	private int StudentCardIsChecked;
	
	public String get$id() {
		return $id;
	}
	public void set$id(String $id) {
		this.$id = $id;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	public String getInSchoolID() {
		return InSchoolID;
	}
	public void setInSchoolID(String inSchoolID) {
		InSchoolID = inSchoolID;
	}

    
}
