/*
 * Receives the button right after its state flips: liked when it turns liked, unLiked when it
 * turns back.
 */
package com.norvivex.cengme.srh.util.LikeButton;

/**
 * 点赞/取消点赞的回调
 */
public interface OnLikeListener {
	void liked(LikeButton likeButton);

	void unLiked(LikeButton likeButton);
}
