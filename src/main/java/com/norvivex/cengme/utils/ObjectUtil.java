/*
 * checkReference is true only when the reference exists and its target has not yet been cleared by
 * the garbage collector.
 */
package com.norvivex.cengme.utils;

import java.lang.ref.WeakReference;

/**
 * 判空工具
 */
public class ObjectUtil {

	/** 对象不为空 */
	public static boolean checkObject(Object object) {
		return object != null;
	}

	/** 弱引用所指对象还在 */
	public static boolean checkReference(WeakReference<?> reference) {
		return reference != null && reference.get() != null;
	}
}
