/*
 * Plays one audio address at a time. playUrl releases any earlier player, prepares a new one
 * asynchronously and starts it once ready. Completion or a setup error releases it again through
 * stop().
 */
package com.norvivex.cengme.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放网络音频
 */
public class Player {
	private MediaPlayer mediaPlayer;

	public void playUrl(String url) {
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// This releases the player the field holds at that moment and clears the field, so
				// a later stop() does nothing.
				stop();
			}
		});
		try {
			// Only IOException is caught here; other exceptions from setDataSource reach the
			// caller, and the new player is left unreleased in the field.
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Log.e("Player", "播放失败 " + url, e);
			stop();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
