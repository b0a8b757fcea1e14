/*
 * Title and text pair for a guide or agreement entry, with a getter and a setter for both.
 */
package com.norvivex.cengme.entity;

/**
 * 新手学堂/协议条目
 */
public class TheNewSchoolData extends ValueObject {

	private String Title;
	private String Text;  //内容
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
}
