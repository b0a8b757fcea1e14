/*
 * Holds one image Url, which can be read but has no setter.
 */
package com.norvivex.cengme.entity;

/**
 * 大图地址
 */
public class GetImgEntity extends ValueObject {

	private String Url;
	public String getUrl() {
		return Url;
	}
}
