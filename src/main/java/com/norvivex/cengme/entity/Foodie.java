/*
 * Flat record combining a guest's profile text (name, sex, height, birthday, address, picture path
 * and two phone strings) with Treat-prefixed fields, counts such as NowNum, MaxNum and LookTimes,
 * an end time and release text. Every instance member is a plain getter/setter pair over one
 * private field, with no checks, no defaults beyond Java's own and no derived values.
 * Numeric-looking data such as heights, dates and ID lists is kept as String, so parsing and
 * formatting are left to callers.
 */
package com.norvivex.cengme.entity;

public class Foodie extends ValueObject {

    /**
     * If instances are serialized, Java compares this value on reading; changing it makes
     * previously serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int GuestID;
    private int status;
    private String RegistrationNumWait;
    private String TreatCommentMessage;
    private String TreatMessage;
    private int TreatId;
    private int TreatType;
    private int GradeID;
    private String HeaderPicPath;
    private String Sex;
    private String Name;
    private int NowNum;
    private int ObjecType;
    private String TopEnvironmentCanteenID;
    /**
     * DishsIDs and TopEnvironmentCanteenID each hold their IDs in one String; splitting or
     * converting them is up to callers.
     */
    private String DishsIDs;
    /**
     * MaxNum, NowNum and LookTimes default to 0 and are not linked: a NowNum larger than MaxNum is
     * stored unchanged.
     */
    private int MaxNum;
    private int LookTimes;
    /**
     * Height, Birthday and EntranceTime are Strings, so no unit or date format is enforced here.
     */
    private String Height;
    private String Birthday;
    private String EntranceTime;
    private String Address;
    private String EndTime;
    private String ReleaseInfo;
    private String Phone;

    /**
     * Kept apart from Phone with its own accessors; setting one of the two never changes the
     * other.
     */
    private String Guestphone;

    public String getPhone() {
	return Phone;
    }

    public void setPhone(String phone) {
	Phone = phone;
    }

    public String getGuestphone() {
	return Guestphone;
    }

    public void setGuestphone(String guestphone) {
	Guestphone = guestphone;
    }

    /**
     * Static accessor for the serialization constant; it returns 1 regardless of instance and has
     * no setter.
     */
    public static long getSerialversionuid() {
	return serialVersionUID;
    }

    public String getRegistrationNumWait() {
	return RegistrationNumWait;
    }

    public void setRegistrationNumWait(String registrationNumWait) {
	RegistrationNumWait = registrationNumWait;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public String getTopEnvironmentCanteenID() {
	return TopEnvironmentCanteenID;
    }

    public void setTopEnvironmentCanteenID(String topEnvironmentCanteenID) {
	TopEnvironmentCanteenID = topEnvironmentCanteenID;
    }

    public String getDishsIDs() {
	return DishsIDs;
    }

    public void setDishsIDs(String dishsIDs) {
	DishsIDs = dishsIDs;
    }

    public int getMaxNum() {
	return MaxNum;
    }

    public void setMaxNum(int maxNum) {
	MaxNum = maxNum;
    }

    public int getLookTimes() {
	return LookTimes;
    }

    public void setLookTimes(int lookTimes) {
	LookTimes = lookTimes;
    }

    public String getHeight() {
	return Height;
    }

    public void setHeight(String height) {
	Height = height;
    }


    public int getTreatId() {
	return TreatId;
    }


    public String getBirthday() {
	return Birthday;
    }

    public void setBirthday(String birthday) {
	Birthday = birthday;
    }

    public String getEntranceTime() {
	return EntranceTime;
    }

    public void setEntranceTime(String entranceTime) {
	EntranceTime = entranceTime;
    }

    public void setTreatId(int treatId) {
	TreatId = treatId;
    }

    public String getAddress() {
	return Address;
    }

    public void setAddress(String address) {
	Address = address;
    }

    public String getTreatMessage() {
	return TreatMessage;
    }

    public void setTreatMessage(String treatMessage) {
	TreatMessage = treatMessage;
    }

    public int getGuestID() {
	return GuestID;
    }

    public void setGuestID(int guestID) {
	GuestID = guestID;
    }

    public String getReleaseInfo() {
	return ReleaseInfo;
    }

    public void setReleaseInfo(String releaseInfo) {
	ReleaseInfo = releaseInfo;
    }

    public String getEndTime() {
	return EndTime;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the assignment reach the
     * field; without it the parameter would be assigned to itself and EndTime would stay
     * unchanged.
     */
    public void setEndTime(String EndTime) {
	this.EndTime = EndTime;
    }

    public int getObjecType() {
	return ObjecType;
    }

    public void setObjecType(int objecType) {
	ObjecType = objecType;
    }

    public int getTreatType() {
	return TreatType;
    }

    public void setTreatType(int treatType) {
	TreatType = treatType;
    }

    public String getHeaderPicPath() {
	return HeaderPicPath;
    }

    public void setHeaderPicPath(String headerPicPath) {
	HeaderPicPath = headerPicPath;
    }

    public String getSex() {
	return Sex;
    }

    public void setSex(String sex) {
	Sex = sex;
    }

    public String getName() {
	return Name;
    }

    public void setName(String name) {
	Name = name;
    }

    public int getNowNum() {
	return NowNum;
    }

    public void setNowNum(int nowNum) {
	NowNum = nowNum;
    }

    public String getTreatCommentMessage() {
	return TreatCommentMessage;
    }

    public void setTreatCommentMessage(String treatCommentMessage) {
	TreatCommentMessage = treatCommentMessage;
    }

    public int getGradeID() {
	return GradeID;
    }

    /**
     * The parameter is named userTypeID but is written to GradeID, which getGradeID then returns
     * as is.
     */
    public void setGradeID(int userTypeID) {
	GradeID = userTypeID;
    }

}
