/*
 * Holds an id, a name, a phone, a picture path and a gold count as a plain bean whose setters
 * store values unchecked; it does not extend ValueObject, so it is not Serializable by way of it.
 */
package com.norvivex.cengme.entity;

//我的徒弟实体类
public class MyDiscipleUser {
	private int Id;//Id
	private String name;//名称
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String GuestPhone;//手机号
	private String HeadPicPath;//头像地址
	private int GoldNum;//金币数
	public String getGuestPhone() {
		return GuestPhone;
	}
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public int getGoldNum() {
		return GoldNum;
	}
	public int getId() {
		return Id;
	}
	public void setGuestPhone(String guestPhone) {
		GuestPhone = guestPhone;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}
	public void setGoldNum(int goldNum) {
		GoldNum = goldNum;
	}
	public void setId(int id) {
		this.Id = id;
	}
	
}
