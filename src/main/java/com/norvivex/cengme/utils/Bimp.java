/*
 * Two process-wide static lists of ImageItem that other code reads and changes directly.
 */
package com.norvivex.cengme.utils;

import java.util.ArrayList;

/**
 * 选图插件: 已选图片
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> tempSelectBitmapPhoto = new ArrayList<ImageItem>();
}
