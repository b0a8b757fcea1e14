/*
 * Mutable record of integer ids, counters and a status, plus title, contents and a time string;
 * every getter and setter stores or returns the value unchanged with no checks, so int fields stay
 * 0 and strings stay null until set.
 */
package com.norvivex.cengme.entity;

public class BBS extends ValueObject {

	private int ID;

	private int ParentID;

	private int SchoolID;

	private int GuestID;
	/**
	 * ReplayCount and ReplyCount are separate fields; each accessor pair touches only its own
	 * field, so setting one never changes the other.
	 */
	private int ReplayCount;
	private int Emotion;
	private String Title;
	private String Contents;
	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	private String Addtime;
	private int ClickCount;
	private int ReplyCount;
	private int status;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}

	public int getGuestID() {
		return GuestID;
	}

	public void setGuestID(int guestID) {
		GuestID = guestID;
	}

	public int getReplayCount() {
		return ReplayCount;
	}

	public void setReplayCount(int replayCount) {
		ReplayCount = replayCount;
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

	public int getClickCount() {
		return ClickCount;
	}

	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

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
		// The parameter shadows the field, so without this. the assignment would only reassign the
		// parameter and leave the field unchanged.
		this.status = status;
	}

}
