/*
 * Mutable data holder for an answer record, with nickname, guest, school, counter, title and text
 * fields. It also has an arr list of further AnswerUser objects, so instances can nest into a
 * tree. Every accessor is a plain field read or write with no checks.
 */
package com.norvivex.cengme.entity;

import java.util.ArrayList;

public class AnswerUser {
	/**
	 * These fields are package-private, so other classes in this package can reach them directly.
	 * Int fields default to 0.
	 */
	int status, ReplyCount,GoodNum;
	String NickName, GuestID, Contents,Addtime;
	int Emotion;
	int SchoolID;
	int ParentID;
	String Title;
	int ClickCount;
	int ID;
	/**
	 * $id is a separate field from ID, with its own accessors.
	 */
	int $id;
	String answerDistance;
	String answerBBSGuest;
	String GuestName, HeadPicPath, GuestPhone;
	/**
	 * Set through setAnswerBBSGuestSchoolAddress.
	 */
	String answerBBSGuestSchoolAddress;
//添加的一个arr数组···	
	ArrayList<AnswerUser> arr;
	int InSchoolID;
	String Sex;
	/**
	 * answerToanswers is a plain String, separate from the arr list of nested AnswerUser objects.
	 */
	String answerToanswers;
	int StudentCardIsChecked;
	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}
	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}
	/**
	 * Returns the stored list reference itself, so any change the caller makes shows up in this
	 * object. It is null until setArr runs.
	 */
	public ArrayList<AnswerUser> getArr() {
		return arr;
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setArr(ArrayList<AnswerUser> arr) {
		this.arr = arr;
	}
	public int getGoodNum() {
		return GoodNum;
	}

	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	/**
	 * ReplyCount is stored on its own and is not derived from the size of arr.
	 */
	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getNickName() {
		return NickName;
	}

	/**
	 * The parameter differs from the field only in case, so no this qualifier is needed.
	 */
	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getGuestID() {
		return GuestID;
	}

	public void setGuestID(String guestID) {
		GuestID = guestID;
	}

	public int getEmotion() {
		return Emotion;
	}

	public void setEmotion(int emotion) {
		Emotion = emotion;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getClickCount() {
		return ClickCount;
	}

	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getContents() {
		return Contents;
	}

	/**
	 * Stores the argument as-is in Contents; null or empty text passes through unchanged.
	 */
	public void setContents(String string) {
		Contents = string;
	}

	public int get$id() {
		return $id;
	}

	public void set$id(int $id) {
		this.$id = $id;
	}

	/**
	 * Addtime is an unparsed String, so any date handling happens elsewhere.
	 */
	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	public String getAnswerBBSGuestSchoolAddress() {
		return answerBBSGuestSchoolAddress;
	}

	public void setAnswerBBSGuestSchoolAddress(
			String answerBBSGuestSchoolAddress) {
		this.answerBBSGuestSchoolAddress = answerBBSGuestSchoolAddress;
	}

	public String getAnswerToanswers() {
		return answerToanswers;
	}

	public void setAnswerToanswers(String answerToanswers) {
		this.answerToanswers = answerToanswers;
	}

	public String getAnswerDistance() {
		return answerDistance;
	}

	public void setAnswerDistance(String answerDistance) {
		this.answerDistance = answerDistance;
	}

	public String getAnswerBBSGuest() {
		return answerBBSGuest;
	}

	public void setAnswerBBSGuest(String answerBBSGuest) {
		this.answerBBSGuest = answerBBSGuest;
	}

	public String getGuestName() {
		return GuestName;
	}

	public void setGuestName(String guestName) {
		GuestName = guestName;
	}

	public String getHeadPicPath() {
		return HeadPicPath;
	}

	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}

	public String getGuestPhone() {
		return GuestPhone;
	}

	public void setGuestPhone(String guestPhone) {
		GuestPhone = guestPhone;
	}

	public int getInSchoolID() {
		return InSchoolID;
	}

	public void setInSchoolID(int inSchoolID) {
		InSchoolID = inSchoolID;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

}
