/*
 * Holds one question-and-answer order as a mutable bean: asker and answerer ids, status, payment
 * flag, reward, texts, times and both users' profile fields, each with one plain getter and
 * setter. No accessor validates or converts, so the ranges listed for Status and IsPay hold only
 * if callers keep them. The class does not extend ValueObject, so it is not Serializable by way of
 * it.
 */
package com.norvivex.cengme.entity;

public class Questioninfo {
	private int ID;// id
	private int QuestionGuestId;// 提问的用户ID
	private int AnswerGuestId;// 回答的用户ID
	/**
	 * A new instance reads Status 0, the first state in the list beside it; setStatus accepts any
	 * int, including values outside that list.
	 */
	private int Status;// 状态0:发布中;-1:无人回答;1:待支付;2:等待回答;3:回答中;4:已完成
	private int OrderId;//订单ID
	private int GoldNum;//悬赏金额
	/**
	 * setIsPay stores any int, so the 0-or-1 rule beside it rests with callers; the default 0 is
	 * the unpaid value.
	 */
	private int IsPay;//该订单是否已付款，必须是0或者1（0表示未付，1表示已付）
	private String Sex;//性别
	private String Question;//问题
	private String Answer;//答案
	private String Description;//文字描述
	private String QuestionTime;//提问时间
	private String AnswerTime;//回答时间
	private String AnswerName;//回答用户昵称
	private String AnswerHeadPicPath;//回答用户头像
	private String GuestName;
	private String  GuestPhone;
	private String HeadPicPath;
	private int InSchoolID;
	/**
	 * ID_ is a separate int from ID, with its own accessors; setting one leaves the other
	 * unchanged.
	 */
	private int ID_;
	
	/**
	 * These accessors use AnswerStudentCardIsChecked, which is declared further down; a Java field
	 * is visible across the whole class, so this order is legal.
	 */
	public int getAnswerStudentCardIsChecked() {
		return AnswerStudentCardIsChecked;
	}

	public void setAnswerStudentCardIsChecked(int answerStudentCardIsChecked) {
		AnswerStudentCardIsChecked = answerStudentCardIsChecked;
	}

	public String getAnswerName() {
		return AnswerName;
	}

	public void setAnswerName(String answerName) {
		AnswerName = answerName;
	}

	/**
	 * Two independent int flags; both default to 0 and neither setter checks its value.
	 */
	private int StudentCardIsChecked;
	private int AnswerStudentCardIsChecked;
	public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}
	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}
	private int eavesdroppingnum;//偷听数

	public int getEavesdroppingnum() {
		return eavesdroppingnum;
	}
	public void setEavesdroppingnum(int eavesdroppingnum) {
		this.eavesdroppingnum = eavesdroppingnum;
	}
	public String getAnswerHeadPicPath() {
		return AnswerHeadPicPath;
	}
	public void setAnswerHeadPicPath(String answerHeadPicPath) {
		AnswerHeadPicPath = answerHeadPicPath;
	}
	public int getID_() {
		return ID_;
	}
	public void setID_(int iD_) {
		ID_ = iD_;
	}
	public String getGuestName() {
		return GuestName;
	}
	public void setGuestName(String guestName) {
		GuestName = guestName;
	}
	public String getGuestPhone() {
		return GuestPhone;
	}
	public void setGuestPhone(String guestPhone) {
		GuestPhone = guestPhone;
	}
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}
	public int getInSchoolID() {
		return InSchoolID;
	}
	public void setInSchoolID(int inSchoolID) {
		InSchoolID = inSchoolID;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}


	/**
	 * Money is a double, unlike the int GoldNum, so binary rounding applies: 0.1 plus 0.2 gives
	 * 0.30000000000000004.
	 */
	private double Money;//用户钱包

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getQuestionGuestId() {
		return QuestionGuestId;
	}
	public void setQuestionGuestId(int questionGuestId) {
		QuestionGuestId = questionGuestId;
	}
	public int getAnswerGuestId() {
		return AnswerGuestId;
	}
	public void setAnswerGuestId(int answerGuestId) {
		AnswerGuestId = answerGuestId;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getOrderId() {
		return OrderId;
	}
	public void setOrderId(int orderId) {
		OrderId = orderId;
	}
	public int getGoldNum() {
		return GoldNum;
	}
	public void setGoldNum(int goldNum) {
		GoldNum = goldNum;
	}
	public int getIsPay() {
		return IsPay;
	}
	public void setIsPay(int isPay) {
		IsPay = isPay;
	}
	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getQuestionTime() {
		return QuestionTime;
	}
	public void setQuestionTime(String questionTime) {
		QuestionTime = questionTime;
	}
	public String getAnswerTime() {
		return AnswerTime;
	}
	public void setAnswerTime(String answerTime) {
		AnswerTime = answerTime;
	}

	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
}
