/*
 * Holds one sender's profile (ids, name, phone, picture path, school id, sex, coordinates and a
 * student-card flag) as a bean with plain getters and setters. Apart from StudentCardIsChecked
 * every field is a String, so callers must parse values such as ID or the coordinates before using
 * them as numbers.
 */
package com.norvivex.cengme.entity;

public class SenderInfo {
    /**
     * $id is a legal Java identifier, which yields the accessor names get$id and set$id.
     */
    private String $id;
    private String ID;
    private String GuestName;
    public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}

	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}

	private int StudentCardIsChecked;
	private String GuestPhone;
    private String HeadPicPath;
    private String InSchoolID;
    private String Sex;
    /**
     * Both coordinates are Strings; a new object holds null in each until it is set.
     */
    private String Lantitude;
    private String Longtitude;

    public String get$id ( ) { return $id; }

    public void set$id ( String value ) { this.$id = value; }

    public String getID ( ) { return ID; }

    public void setID ( String value ) { this.ID = value; }

    public String getGuestName ( ) { return GuestName; }

    public void setGuestName ( String value ) { this.GuestName = value; }

    public String getGuestPhone ( ) { return GuestPhone; }

    public void setGuestPhone ( String value ) { this.GuestPhone = value; }

    public String getHeadPicPath ( ) { return HeadPicPath; }

    public void setHeadPicPath ( String value ) { this.HeadPicPath = value; }

    public String getInSchoolID ( ) { return InSchoolID; }

    public void setInSchoolID ( String value ) { this.InSchoolID = value; }

    public String getSex ( ) { return Sex; }

    public void setSex ( String value ) { this.Sex = value; }

    /**
     * Birthday has no field of its own: getBirthday and setBirthday read and write backupString1.
     */
    private String backupString1;

    public String getBirthday ( ) { return backupString1; }

    public void setBirthday ( String value ) { this.backupString1 = value; }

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
}
