/*
 * Ties a VolumeDiscountID to a master (ID and phone) and to party, accept and get ID values, with
 * PartyInfo and ReplayInfo text, an add time string and a status. Status here is a plain int that
 * defaults to 0, unlike the android.R.integer status fields of the sibling records. Accessors only
 * store and return values.
 */
package com.norvivex.cengme.entity;

public class VolumeDiscountRelations extends ValueObject {
	 private int ID;
     /**
      * MasterPhone and MasterID are separate fields; nothing keeps the phone in line with the ID.
      */
     private String MasterPhone;
     private int VolumeDiscountID;
     private int MasterID;
     /**
      * PartyIDs, AcceptIDs and GetIDs are each a single int, so each holds one value and reads 0
      * until set.
      */
     private int PartyIDs;
     private String PartyInfo;
 	private int AcceptIDs;
	 

 	private String AddTime;
 		/**
 		 * Set through setStatus(int i), which writes the value unchecked, so any int is accepted.
 		 */
 		private int Status;

 	
 	
 	private int GetIDs;
 	/**
 	 * Null until setReplayInfo is called; it is independent of PartyInfo.
 	 */
 	private String ReplayInfo;
 	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getMasterPhone() {
		return MasterPhone;
	}
	public void setMasterPhone(String masterPhone) {
		MasterPhone = masterPhone;
	}
	public int getVolumeDiscountID() {
		return VolumeDiscountID;
	}
	public void setVolumeDiscountID(int volumeDiscountID) {
		VolumeDiscountID = volumeDiscountID;
	}
	public int getMasterID() {
		return MasterID;
	}
	public void setMasterID(int masterID) {
		MasterID = masterID;
	}
	public int getPartyIDs() {
		return PartyIDs;
	}
	public void setPartyIDs(int partyIDs) {
		PartyIDs = partyIDs;
	}
	public int getAcceptIDs() {
		return AcceptIDs;
	}
	public void setAcceptIDs(int acceptIDs) {
		AcceptIDs = acceptIDs;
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
	public void setStatus(int i) {
		Status = i;
	}
	public int getGetIDs() {
		return GetIDs;
	}
	public void setGetIDs(int getIDs) {
		GetIDs = getIDs;
	}
	public String getPartyInfo() {
		return PartyInfo;
	}
	public void setPartyInfo(String partyInfo) {
		PartyInfo = partyInfo;
	}
	public String getReplayInfo() {
		return ReplayInfo;
	}
	public void setReplayInfo(String replayInfo) {
		ReplayInfo = replayInfo;
	}


}
