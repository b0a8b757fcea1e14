/*
 * Read-only dish row with an image path, a name, a start time, Foodxi and a comment count, all
 * strings that have getters and no setters.
 */
package com.norvivex.cengme.entity;

/**
 * 食堂商店菜品
 */
public class ShiTangShangDian extends ValueObject {

	private String FoodImage;
	private String FoodName;
	private String StartTime;
	private String Foodxi;
	private String Pinglunshu;  //评论数
	public String getFoodImage() {
		return FoodImage;
	}
	public String getFoodName() {
		return FoodName;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getFoodxi() {
		return Foodxi;
	}
	public String getPinglunshu() {
		return Pinglunshu;
	}
}
