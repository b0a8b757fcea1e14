/*
 * One settings record with an id, a name and a string value; Name can be set but not read back
 * here.
 */
package com.norvivex.cengme.entity;

/**
 * 系统设置
 */
public class SystemSettingInfo extends ValueObject {

	private int ID;
	private String Name;
	private String Value;  //设置值
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
}
