/*
 * Value object for a coupon: its ids, shop name and address, title, result text, stock counts,
 * type, validity window, coupon number, discount, picture, description and owning canteen id.
 * Title and CanteenID can only be set; every other field has both accessors.
 */
package com.norvivex.cengme.entity;

/**
 * 优惠券
 */
public class Volumediscounts extends ValueObject {

	private int ID;  //优惠券ID
	private String Name;  //商家名字
	private String Title;  //标题
	private String Textcoent;  //抢券结果说明(result_desc)
	private boolean IsNormal;  //是否正常券
	private String Businessaddress;  //商家地址
	private int Total;  //总数
	private int GetCount;  //已领取数
	private int Type1;  //券类型(Type)
	private String BeginTime;  //开始时间
	/**
	 * BeginTime and EndTime are kept as raw strings; no parsing or range check happens here.
	 */
	private String EndTime;  //结束时间
	/**
	 * The coupon number is a String, unlike the int ID above.
	 */
	private String VolumediscountsID;  //券号(RandomNum1)
	private int Discount;  //折扣
	private String PicPath;  //图片
	private String Description;  //描述
	private int CanteenID;  //食堂/商家ID
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTextcoent() {
		return Textcoent;
	}
	public void setTextcoent(String textcoent) {
		Textcoent = textcoent;
	}
	public boolean getIsNormal() {
		return IsNormal;
	}
	public void setIsNormal(boolean isNormal) {
		IsNormal = isNormal;
	}
	public String getBusinessaddress() {
		return Businessaddress;
	}
	public void setBusinessaddress(String businessaddress) {
		Businessaddress = businessaddress;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public int getGetCount() {
		return GetCount;
	}
	public void setGetCount(int getCount) {
		GetCount = getCount;
	}
	public int getType1() {
		return Type1;
	}
	public void setType1(int type1) {
		Type1 = type1;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getVolumediscountsID() {
		return VolumediscountsID;
	}
	public void setVolumediscountsID(String volumediscountsID) {
		VolumediscountsID = volumediscountsID;
	}
	public int getDiscount() {
		return Discount;
	}
	public void setDiscount(int discount) {
		Discount = discount;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setCanteenID(int canteenID) {
		CanteenID = canteenID;
	}
}
