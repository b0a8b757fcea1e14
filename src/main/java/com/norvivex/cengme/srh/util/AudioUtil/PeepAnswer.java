/*
 * Callback carrying an id, a list position and the ispeep flag.
 */
package com.norvivex.cengme.srh.util.AudioUtil;

/**
 * 偷听回答的回调
 */
public interface PeepAnswer {
	void peepAnswer(int id, int position, boolean ispeep);
}
