/*
 * Holds one detail row under a VolumeDiscountID for a guest: two RandomNum strings, a text add
 * time, a Status int, a text used time and an IsNormal flag. All of them are set and read without
 * checks.
 */
package com.norvivex.cengme.entity;

public class VolumeDiscountDetails extends ValueObject {
	 private int ID;
	 private int VolumeDiscountID;
     /**
      * RandomNum1 and RandomNum2 are Strings, so leading zeros and any non-digit characters are
      * kept exactly as given.
      */
     private String RandomNum1;
     private String RandomNum2;
     private int GuestId;
     private String AddTime;
     private int Status;
     /**
      * UsedTime is null until it is set, and nothing here ties it to Status or IsNormal.
      */
     private String UsedTime;
     private boolean IsNormal;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getVolumeDiscountID() {
		return VolumeDiscountID;
	}
	public void setVolumeDiscountID(int volumeDiscountID) {
		VolumeDiscountID = volumeDiscountID;
	}
	public String getRandomNum1() {
		return RandomNum1;
	}
	public void setRandomNum1(String randomNum1) {
		RandomNum1 = randomNum1;
	}
	public String getRandomNum2() {
		return RandomNum2;
	}
	public void setRandomNum2(String randomNum2) {
		RandomNum2 = randomNum2;
	}
	public int getGuestId() {
		return GuestId;
	}
	public void setGuestId(int guestId) {
		GuestId = guestId;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getUsedTime() {
		return UsedTime;
	}
	public void setUsedTime(String usedTime) {
		UsedTime = usedTime;
	}
	public boolean isIsNormal() {
		return IsNormal;
	}
	public void setIsNormal(boolean isNormal) {
		IsNormal = isNormal;
	}

}
