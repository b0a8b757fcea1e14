/*
 * One row of a coin income and expense list: a type title, a coin amount as an int, and a time
 * kept as a string.
 */
package com.norvivex.cengme.entity;

/**
 * 金币收支明细
 */
public class PaymentDetailsUser extends ValueObject {

	private String Title;  //类型
	private int Jingbi;  //金币数
	private String Time;  //时间
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getJingbi() {
		return Jingbi;
	}
	public void setJingbi(int jingbi) {
		Jingbi = jingbi;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
}
