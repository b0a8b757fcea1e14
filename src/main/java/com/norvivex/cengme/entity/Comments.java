/*
 * Record of a comment tied to a canteen, an item and a guest, holding title and contents text, an
 * add-time string, several android.R.integer-typed fields and two good/bad flags. Each getter
 * returns the stored field and each setter overwrites it, and nothing is checked or derived.
 */
package com.norvivex.cengme.entity;

import android.R;

public class Comments extends ValueObject {

    private int ID;
    private int CanteensID;
    private int DishORMealID;
    private R.integer type;
    private int GuestID;
    /**
     * Score, Emotion, type and status all use android.R.integer as their type, so each holds an
     * object reference that is null until set rather than a numeric value.
     */
    private R.integer Score;
    private R.integer Emotion;
    private String Title;
    private String Contents;
    private String Addtime;
    private R.integer status;
    /**
     * IsGood and IsBad are separate primitives that default to false; nothing here stops both from
     * being true at once.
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

    public R.integer getType() {
	return type;
    }

    public void setType(R.integer type) {
	this.type = type;
    }

    public int getGuestID() {
	return GuestID;
    }

    public void setGuestID(int guestID) {
	GuestID = guestID;
    }

    public R.integer getScore() {
	return Score;
    }

    public void setScore(R.integer score) {
	Score = score;
    }

    public R.integer getEmotion() {
	return Emotion;
    }

    public void setEmotion(R.integer emotion) {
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

    public R.integer getStatus() {
	return status;
    }

    public void setStatus(R.integer status) {
	this.status = status;
    }

    /**
     * The boolean getter prefix is added to a field already named IsGood, so JavaBeans naming
     * derives a property called isGood from this method; renaming it changes that property name.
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
