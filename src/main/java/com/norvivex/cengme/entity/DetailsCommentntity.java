/*
 * Holds one like-or-comment record on a treat activity: who acted (GuestID, NickName), which treat
 * (TreatID), what it targets (ParentID), when (AddTime) and the message text, each exposed through
 * a getter and setter.
 */
package com.norvivex.cengme.entity;

public class DetailsCommentntity {

    public String getTreatCommentMessage() {
        return TreatCommentMessage;
    }

    public void setTreatCommentMessage(String treatCommentMessage) {
        TreatCommentMessage = treatCommentMessage;
    }

    /**
     * 评论对象
     **/
    private String TreatCommentMessage;
    /**
     * 点赞或评论的人id
     **/
    private int GuestID;
    /**
     * treat活动的id
     **/
    private int TreatID;
    /**
     * 点赞或评论时间
     **/
    private String AddTime;
    /**
     * 被点赞或评论的id
     **/
    private int ParentID;
    /**
     * 评论人姓名
     **/
    private String NickName;

    public int getGuestID() {
        return GuestID;
    }

    public void setGuestID(int guestID) {
        GuestID = guestID;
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

    /**
     * ParentID reads 0 until set, as do GuestID and TreatID, so an unset id cannot be told apart
     * from 0.
     */
    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

}
