/*
 * Two String fields with accessors. isStudent is text, so any true or false meaning is left to
 * callers.
 */
package com.norvivex.cengme.entity;

public class CengJobEatDetailsGridEntity {

	private String img;
	private String isStudent;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIsStudent() {
		return isStudent;
	}

	public void setIsStudent(String isStudent) {
		this.isStudent = isStudent;
	}

}
