/*
 * Public mutable fields for one user card, none validated or computed, with strings null until
 * assigned.
 */
package com.norvivex.cengme.entity;

public class CardDataItem {
	public int userid;
	public String imagePath;
	public String userName;
	public String motto;

	// 性别 电话
	public String sex;
	public String phone;
	// 爱心信
	public int loveletternum;
	public String useradress;
	public String userage;
}
