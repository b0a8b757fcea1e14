/*
 * A plain Serializable record of one post: its author, school, counts and picture fields, plus a
 * preview of a reply, all read and written through getters and setters. Being Serializable,
 * instances can go through Java serialization, for example as an Intent extra. MeetUQuanAdapter
 * reads it to fill each row: nickname, school, avatar path, text, Addtime, backupString1 as the
 * picture list, like and reply counts, the student-card flag, and the Huifu fields for the reply
 * preview. Three fields are given starting values; every other field starts at Java's default of 0
 * or null.
 */
package com.norvivex.cengme.adapter;

import java.io.Serializable;

// 这个是从服务器拉下来的数据格式
public class MessageMore implements Serializable{

	private int Emotion;
	private String GuestID;
	private int ParentID;
	private String SchoolID;
	/**
	 * $id is a legal Java identifier, and its getter and setter keep the dollar sign in their
	 * names.
	 */
	private String $id;
	private int GoodNum;
	private int ReplyCount;
	private String Contents;
	private String Title;
	/**
	 * Passed to the adapter's time formatter, which needs five space-separated parts and a colon;
	 * any other layout throws there.
	 */
	private String Addtime;
	private int ClickCount;
	private String ID;
	/**
	 * The adapter shows the verified badge only when this equals 1; the explicit 0 is the same as
	 * the int default.
	 */
	private int StudentCardIsChecked = 0;
    private int status;
   	private int bbsPicsCount;
   	private String InSchoolID;
   	private String username;
    private String Sex;
    private String NickName;
    /**
     * Holds either one picture path or a comma-separated list whose first piece the adapter skips;
     * null, empty or a fixed placeholder text means the post has no pictures.
     */
    private String backupString1;
    /**
     * Starts as the four-character string "null", not a null reference, so a null check on it is
     * false until it is set otherwise.
     */
    private String backupString2 = "null";
    // 用户头像
    private String HeadPicPath;
    private int answerInfoCount;
    private String senderSchooName;
    /**
     * Time string for the reply preview, formatted by the same adapter method as Addtime.
     */
    private String pinglun_time;
    private String huifu_time;
    /**
     * The adapter hides the reply preview when this is 0 and shows it for any other value,
     * negatives included.
     */
    private int pinlunumber;
    /**
     * Starts empty rather than null.
     */
    private String Good_Picpath="";
    // 回复的内容字段
    
    private String HeadPicPathHuifu;
    private String NickNameHuifu;
    private String ContentsHuifu;
    
    /**
     * A separate set of reply fields with their own accessors; the adapter reads the
     * Huifu-suffixed fields above instead.
     */
    private String huifu_head;
    private String huifu_content;
    private String huifu_name;
     public void setHuifu_content(String huifu_content) {
		this.huifu_content = huifu_content;
	}
    public void setHuifu_head(String huifu_head) {
		this.huifu_head = huifu_head;
	}
    public String getHuifu_head() {
		return huifu_head;
	}    
    public String getHuifu_content() {
		return huifu_content;
	}
     public void setHuifu_name(String huifu_name) {
		this.huifu_name = huifu_name;
	}
     public String getHuifu_name() {
		return huifu_name;
	}
    
    
    
    
    private String goodint;
    
    public String getGoodint() {
		return goodint;
	}
    public void setGoodint(String goodint) {
		this.goodint = goodint;
	}
    
    public String getHeadPicPathHuifu() {
		return HeadPicPathHuifu;
	}
    public void setHeadPicPathHuifu(String headPicPathHuifu) {
		HeadPicPathHuifu = headPicPathHuifu;
	}
    public String getNickNameHuifu() {
		return NickNameHuifu;
	}
    public void setNickNameHuifu(String nickNameHuifu) {
		NickNameHuifu = nickNameHuifu;
	}
    public String getContentsHuifu() {
		return ContentsHuifu;
	}
    public void setContentsHuifu(String contentsHuifu) {
		ContentsHuifu = contentsHuifu;
	}

	/**
	 * Package-private, so classes in this package can reach it directly as well as through the
	 * accessors.
	 */
	String UserId;
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}

	public String getSenderSchooName() {
		return senderSchooName;
	}
	public void setSenderSchooName(String senderSchooName) {
		this.senderSchooName = senderSchooName;
	}

	private String[] bbsPics;
   /**
    * Returns the stored array itself, so changes made through it change this object.
    */
   public String[] getBbsPics() {
		return bbsPics;
	}
	public void setBbsPics(String[] bbsPics) {
		this.bbsPics = bbsPics;
	}


    public int getAnswerInfoCount() {
		return answerInfoCount;
	}
	public void setAnswerInfoCount(int answerInfoCount) {
		this.answerInfoCount = answerInfoCount;
	}


    private String GuestPhone;
	public String getGuestPhone() {
		return GuestPhone;
	}
	public void setGuestPhone(String guestPhone) {
		GuestPhone = guestPhone;
	}

  public String getInSchoolID() {
		return InSchoolID;
	}
	public void setInSchoolID(String inSchoolID) {
		InSchoolID = inSchoolID;
	}

	public String get$id() {
		return $id;
	}
	public void set$id(String $id) {
		this.$id = $id;
	}

    public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}

	public int getBbsPicsCount() {
		return bbsPicsCount;
	}
	public void setBbsPicsCount(int bbsPicsCount) {
		this.bbsPicsCount = bbsPicsCount;
	}
	
	public int getGoodNum() {
		return GoodNum;
	}
	public void setGoodNum(int goodNum) {
		GoodNum = goodNum;
	}

	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getGuestID() {
		return GuestID;
	}
	public void setGuestID(String guestID) {
		GuestID = guestID;
	}

	public int getEmotion() {
		return Emotion;
	}
	public void setEmotion(int emotion) {
		Emotion = emotion;
	}

	public String getSchoolID() {
		return SchoolID;
	}
	public void setSchoolID(String schoolID) {
		SchoolID = schoolID;
	}

	public int getParentID() {
		return ParentID;
	}
	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}

	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}

	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public String getBackupString1() {
		return backupString1;
	}
	public void setBackupString1(String backupString1) {
		this.backupString1 = backupString1;
	}
	
	public String getBackupString2() {
		return backupString2;
	}
	public void setBackupString2(String backupString2) {
		this.backupString2 = backupString2;
	}

	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}
	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}

	public String getPinglun_time() {
		return pinglun_time;
	}
    public void setPinglun_time(String pinglun_time) {
		this.pinglun_time = pinglun_time;
	}
    
    public String getHuifu_time() {
		return huifu_time;
	}
    public void setHuifu_time(String huifu_time) {
		this.huifu_time = huifu_time;
	}
    
    public int getPinlunumber() {
		return pinlunumber;
	}
    public void setPinlunumber(int pinlunumber) {
		this.pinlunumber = pinlunumber;
	}

    public String getGood_Picpath() {
		return Good_Picpath;
	}
    public void setGood_Picpath(String good_Picpath) {
		Good_Picpath = good_Picpath;
	}
}
