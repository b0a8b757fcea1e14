/*
 * Holds one link from a guest to a target ID, with a numeric type and a text add time; the
 * accessors store and return values without checks.
 */
package com.norvivex.cengme.entity;

public class Attentions extends ValueObject {
    private int ID;
    private int GuestID;
    private int toID;
    private int type;
    private String AddTime;
   

	public int getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field only in case, so the unqualified assignment writes the
	 * field.
	 */
	public void setID(int iD) {
		ID = iD;
	}
	public int getGuestID() {
		return GuestID;
	}
	public void setGuestID(int guestID) {
		GuestID = guestID;
	}
	public int getToID() {
		return toID;
	}
	public void setToID(int toID) {
		this.toID = toID;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

   
    
    
    
}
