/*
 * Value object for a canteen or shop: id, name, phone, picture path, address, introduction and add
 * time. Only ID and Name have setters; the other fields can only be read through getters.
 */
package com.norvivex.cengme.entity;

/**
 * 食堂/商家
 */
public class Canteens extends ValueObject {

	private int ID;  //canteen_id
	private String Name;  //canteen_name
	private String Phone;
	private String PicPath;
	private String Address;
	private String Introduction;
	private String AddTime;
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
	public String getPhone() {
		return Phone;
	}
	public String getPicPath() {
		return PicPath;
	}
	public String getAddress() {
		return Address;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public String getAddTime() {
		return AddTime;
	}
}
