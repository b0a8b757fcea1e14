/*
 * Chooses whether one item or several items are dragged at once.
 */
package com.norvivex.cengme.leftslidedelete;

public enum Mode {
	// 一个条目单独拖动
	Single,
	// 同时拖动
	Multiple;
	private Mode() {
	}
}
