/*
 * Plain holder for one carousel item: the image view that shows it, whether a tap should open its
 * link, the link, a title and the picture address.
 */
package com.norvivex.cengme.utils;

import android.widget.ImageView;

/**
 * 首页轮播图
 */
public class HomeUrl {

	/**
	 * The item holds a view reference, so an item kept past its screen keeps that view in memory.
	 */
	private ImageView imageView;
	private boolean IsClickable;
	private String Url;  //链接
	private String Title;
	private String PicUrl;  //图片
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public boolean isClickable() {
		return IsClickable;
	}
	public void setIsClickable(boolean isClickable) {
		IsClickable = isClickable;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}
