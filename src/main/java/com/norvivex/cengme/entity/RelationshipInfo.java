/*
 * Holds one directed relation from fromGuestID to ToGuestID, with a text add time, an Info string
 * and a status int. The setters store values unchecked, and nothing here rejects a guest related
 * to itself.
 */
package com.norvivex.cengme.entity;

public class RelationshipInfo extends ValueObject {
	 private int ID;
     private int fromGuestID;
     private int ToGuestID;
     private String Addtime;
     private String Info;
     private int status;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getFromGuestID() {
		return fromGuestID;
	}
	/**
	 * The parameter has the same name as the field, so this is needed to reach the field.
	 */
	public void setFromGuestID(int fromGuestID) {
		this.fromGuestID = fromGuestID;
	}
	public int getToGuestID() {
		return ToGuestID;
	}
	public void setToGuestID(int toGuestID) {
		ToGuestID = toGuestID;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
