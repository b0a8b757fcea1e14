/*
 * Public mutable fields for one video: id, duration, title, size and file path.
 */
package com.norvivex.cengme.domain;

/**
 * 本地视频实体
 */
public class VideoEntity {
	public int ID;
	public int duration;
	public String title;
	public int size;
	
	public String filePath;
}
