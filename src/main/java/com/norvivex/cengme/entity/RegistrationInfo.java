/*
 * Holds one registration record tied to a TreatID. It names the guest who initiated it and the
 * accessing guest, and it carries text add and end times, Meno and backup strings, and a status
 * int.
 */
package com.norvivex.cengme.entity;


public class RegistrationInfo extends ValueObject {

    private int ID;
    private int TreatID;
    private int InitiatedGuestID;
    private int AccessGuestID;
    private String AddTime;
    /**
     * AddTime and EndTime are plain Strings, so nothing here checks their format or that the end
     * comes after the add time.
     */
    private String EndTime;
    private String Meno;
    private String backup;
    private int status;

    public int getID() {
	return ID;
    }

    /**
     * The parameter iD differs from the field only in case, so the assignment reaches the field
     * without this. A parameter named ID would shadow the field and turn the assignment into a
     * no-op.
     */
    public void setID(int iD) {
	ID = iD;
    }

    public int getInitiatedGuestID() {
	return InitiatedGuestID;
    }

    public void setInitiatedGuestID(int initiatedGuestID) {
	InitiatedGuestID = initiatedGuestID;
    }

    public int getAccessGuestID() {
	return AccessGuestID;
    }

    public void setAccessGuestID(int accessGuestID) {
	AccessGuestID = accessGuestID;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public int getTreatID() {
	return TreatID;
    }

    public void setTreatID(int treatID) {
	TreatID = treatID;
    }

    public String getAddTime() {
	return AddTime;
    }

    public void setAddTime(String addTime) {
	AddTime = addTime;
    }

    public String getEndTime() {
	return EndTime;
    }

    public void setEndTime(String endTime) {
	EndTime = endTime;
    }

    public String getMeno() {
	return Meno;
    }

    public void setMeno(String meno) {
	Meno = meno;
    }

    public String getBackup() {
	return backup;
    }

    public void setBackup(String backup) {
	this.backup = backup;
    }

}
