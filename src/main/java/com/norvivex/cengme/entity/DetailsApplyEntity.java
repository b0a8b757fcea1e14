/*
 * Holds one applicant entry for a detail view: an $id string, a String ID, the guest name, the
 * head picture path, the student card picture path and an int InSchoolID, each set and read
 * independently.
 */
package com.norvivex.cengme.entity;

/**
 * AA详情申请列表的信息，测试，根据报文对应
 */
public class DetailsApplyEntity {
    /**
     * $id is a legal Java identifier; ID is a String here, not an int as in CengMeUser, so
     * comparing it with a numeric id needs conversion.
     */
    private String $id;
    private String ID;
    private String GuestName;

    public String getHeadPicPath() {
        return HeadPicPath;
    }

    public void setHeadPicPath(String headPicPath) {
        HeadPicPath = headPicPath;
    }

    private String HeadPicPath;

    private String StudentCardPicUrl;
    private int InSchoolID;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getStudentCardPicUrl() {
        return StudentCardPicUrl;
    }

    public void setStudentCardPicUrl(String studentCardPicUrl) {
        StudentCardPicUrl = studentCardPicUrl;
    }

    public int getInSchoolID() {
        return InSchoolID;
    }

    public void setInSchoolID(int inSchoolID) {
        InSchoolID = inSchoolID;
    }
}
