/*
 * Records a directed link from one guest ID to another, with a time string, Info text and a status
 * reference, each exposed through a getter/setter pair.
 */
package com.norvivex.cengme.entity;

import android.R;

public class RelationshipInfo extends ValueObject {
	 private int ID;
     /**
      * Direction is carried only by which field holds which ID; swapping the two values describes
      * the opposite link, and nothing here treats them as symmetric.
      */
     private int fromGuestID;
     private int ToGuestID;
     private String Addtime;
     private String Info;
     /**
      * An android.R.integer reference, null until set.
      */
     private R.integer status;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getFromGuestID() {
		return fromGuestID;
	}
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
	public R.integer getStatus() {
		return status;
	}
	public void setStatus(R.integer status) {
		this.status = status;
	}
}
