/*
 * Serializable menu item holding an icon drawable resource id and a title, so it can travel inside
 * fragment arguments.
 */
package com.norvivex.cengme.contextlayout.lib;

import java.io.Serializable;

/**
 * 上下文菜单的一项：图标和文字
 */
public class MenuObject implements Serializable {
	private int resource;// 图标
	private String title;

	/**
	 * Icon-only item, with the title set to an empty string.
	 */
	public MenuObject(int resource) {
		this(resource, "");
	}

	public MenuObject(int resource, String title) {
		this.resource = resource;
		this.title = title;
	}

	public int getResource() {
		return resource;
	}

	public String getTitle() {
		return title;
	}
}
