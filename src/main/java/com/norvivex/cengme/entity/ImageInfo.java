/*
 * One cell in an image picker grid: either the path of a chosen image or, when isAddButton is
 * true, the add cell.
 */
package com.norvivex.cengme.entity;

/**
 * 发帖时选中的图片,isAddButton 为 true 时是"添加"格子
 */
public class ImageInfo extends ValueObject {

	private boolean isAddButton;
	private String source_image;  //图片路径
	public boolean isAddButton() {
		return isAddButton;
	}
	public void setAddButton(boolean isAddButton) {
		this.isAddButton = isAddButton;
	}
	public String getSource_image() {
		return source_image;
	}
	public void setSource_image(String source_image) {
		this.source_image = source_image;
	}
}
