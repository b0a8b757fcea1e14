/*
 * Holds one list entry's name through a plain getter and setter.
 */
package com.norvivex.cengme.activity;

/**
 * 列表项
 */
public class TheListOfUser {

	private String Name;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
