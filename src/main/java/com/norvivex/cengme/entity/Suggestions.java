/*
 * Holds a message sent by a guest toward a canteen and a school, plus reply text and reply time,
 * an add time and a status reference, all stored and returned unchanged.
 */
package com.norvivex.cengme.entity;

import android.R;

public class Suggestions extends ValueObject {

	private int ID;
	private String SuggestionInfo;
	private int SendGuestID;
	private int ToCanteenID;
	/**
	 * ToCanteenID and ToSchoolID are primitive ints that default to 0, so an unset target can't be
	 * told apart from ID 0.
	 */
	private int ToSchoolID;
	private String AddTime;
	/**
	 * ResponseInfo and ResponseTime start null and are set separately; nothing here keeps them
	 * both set or both empty.
	 */
	private String ResponseInfo;
	private String ResponseTime;
	/**
	 * Typed as android.R.integer, so it stays a null reference until setStatus runs.
	 */
	private R.integer status;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getSuggestionInfo() {
		return SuggestionInfo;
	}
	public void setSuggestionInfo(String suggestionInfo) {
		SuggestionInfo = suggestionInfo;
	}
	public int getSendGuestID() {
		return SendGuestID;
	}
	public void setSendGuestID(int sendGuestID) {
		SendGuestID = sendGuestID;
	}
	public int getToCanteenID() {
		return ToCanteenID;
	}
	public void setToCanteenID(int toCanteenID) {
		ToCanteenID = toCanteenID;
	}
	public int getToSchoolID() {
		return ToSchoolID;
	}
	public void setToSchoolID(int toSchoolID) {
		ToSchoolID = toSchoolID;
	}
	public String getResponseInfo() {
		return ResponseInfo;
	}
	public void setResponseInfo(String responseInfo) {
		ResponseInfo = responseInfo;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getResponseTime() {
		return ResponseTime;
	}
	public void setResponseTime(String responseTime) {
		ResponseTime = responseTime;
	}
	public R.integer getStatus() {
		return status;
	}
	public void setStatus(R.integer status) {
		this.status = status;
	}
	
	
	
}
