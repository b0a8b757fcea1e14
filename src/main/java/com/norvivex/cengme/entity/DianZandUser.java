/*
 * Holds the profile of one user who gave a like: name, phone, head picture, sex, birthday, an $id
 * string, a numeric ID, InSchoolID and an isStudent int. Fields are independent and filled only
 * through setters, since the class has only the implicit no-arg constructor.
 */
package com.norvivex.cengme.entity;

public class DianZandUser {
    /**
     * 名字
     **/
    private String GuestName;
    /**
     * 手机号
     **/
    private String GuestPhone;
    /**
     * 头像
     **/
    private String HeadPicPath;
    /**
     * 性别
     **/
    private String Sex;
    /**
     * 生日
     **/
    private String Birthday;
    /**
     * 点赞人的作用
     **/
    private String $id;
    /**
     * 点赞人的id
     **/
    private int ID;
    /**
     * 点赞人的InSchoolID
     **/
    private int InSchoolID;

    /**
     * isStudent has no field note; it is an int that reads 0 until setIsStudent is called, and no
     * method here interprets its value.
     */
    private int isStudent;

    public String getGuestName() {
        return GuestName;
    }

    public String getGuestPhone() {
        return GuestPhone;
    }

    public String getHeadPicPath() {
        return HeadPicPath;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * Birthday is returned as the raw stored String, with no date parsing or format checks.
     */
    public String getBirthday() {
        return Birthday;
    }

    public String get$id() {
        return $id;
    }

    public int getID() {
        return ID;
    }

    public int getInSchoolID() {
        return InSchoolID;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public void setGuestPhone(String guestPhone) {
        GuestPhone = guestPhone;
    }

    public void setHeadPicPath(String headPicPath) {
        HeadPicPath = headPicPath;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     * Unlike in DetailsApplyEntity, ID is an int here, and a fresh object reads 0.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public void setInSchoolID(int inSchoolID) {
        InSchoolID = inSchoolID;
    }


    public void setIsStudent(int isStudent) {
        this.isStudent = isStudent;
    }

    public int getIsStudent() {
        return isStudent;
    }
}
