/*
 * Holds one comment record: the canteen and DishORMealID it concerns, the posting guest, a score,
 * an emotion code, a title, a body, a text add time, a status and two flags. Each setter stores
 * its argument unchecked, so callers must enforce any ranges for the integer codes. Integer fields
 * start at 0, String fields at null and boolean fields at false until they are set.
 */
package com.norvivex.cengme.entity;

public class Comments extends ValueObject {

    private int ID;
    private int CanteensID;
    private int DishORMealID;
    private int type;
    private int GuestID;
    private int Score;
    private int Emotion;
    private String Title;
    private String Contents;
    /**
     * Addtime is held as a String, so no date format is parsed or enforced here.
     */
    private String Addtime;
    private int status;
    /**
     * IsGood and IsBad are independent fields, and nothing here stops both from being true at
     * once.
     */
    private boolean IsGood;
    private boolean IsBad;

    public int getID() {
	return ID;
    }

    public void setID(int iD) {
	ID = iD;
    }

    public int getDishORMealID() {
	return DishORMealID;
    }

    public void setDishORMealID(int dishORMealID) {
	DishORMealID = dishORMealID;
    }

    public int getType() {
	return type;
    }

    public void setType(int type) {
	this.type = type;
    }

    public int getGuestID() {
	return GuestID;
    }

    public void setGuestID(int guestID) {
	GuestID = guestID;
    }

    public int getScore() {
	return Score;
    }

    public void setScore(int score) {
	Score = score;
    }

    public int getEmotion() {
	return Emotion;
    }

    public void setEmotion(int emotion) {
	Emotion = emotion;
    }

    public String getTitle() {
	return Title;
    }

    public void setTitle(String title) {
	Title = title;
    }

    public String getContents() {
	return Contents;
    }

    public void setContents(String contents) {
	Contents = contents;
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

    /**
     * The getter adds the is prefix to a name that already starts with Is, so bean introspection
     * derives the property name isGood from isIsGood.
     */
    public boolean isIsGood() {
	return IsGood;
    }

    public void setIsGood(boolean isGood) {
	IsGood = isGood;
    }

    public boolean isIsBad() {
	return IsBad;
    }

    public void setIsBad(boolean isBad) {
	IsBad = isBad;
    }

    public int getCanteensID() {
	return CanteensID;
    }

    public void setCanteensID(int canteensID) {
	CanteensID = canteensID;
    }

    
}
