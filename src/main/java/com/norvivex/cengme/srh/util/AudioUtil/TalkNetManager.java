/*
 * Records microphone audio to an AMR file in the cache directory and can upload it on a background
 * thread. The result reaches an OnStateListener through a main-looper handler. startRecord,
 * stopRecord and stopRecordAndUpload share recorder and recordFile. finishRecord stops and
 * releases the recorder and deletes the file when stop fails. setContext must be called before
 * startRecord, and the upload URL must be set before stopRecordAndUpload.
 */
package com.norvivex.cengme.srh.util.AudioUtil;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvivex.cengme.utils.CengmeetHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 录音并上传语音文件
 * 上传结果通过 OnStateListener 回调（主线程）：error 为 0 时 msg 是服务器保存的文件名
 */
public class TalkNetManager {
	private Context context;
	private String uploadFileServerUrl;
	private String downloadFileServerUrl;// 下载语音的地址前缀
	private OnStateListener uploadFileStateListener;
	private OnStateListener downloadFileStateListener;
	private MediaRecorder recorder;
	private File recordFile;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread even when posted from
	 * the upload thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUploadFileServerUrl(String url) {
		this.uploadFileServerUrl = url;
	}

	public void setDownloadFileServerUrl(String url) {
		this.downloadFileServerUrl = url;
	}

	public void setUploadFileStateListener(OnStateListener listener) {
		this.uploadFileStateListener = listener;
	}

	public void setDownloadFileFileStateListener(OnStateListener listener) {
		this.downloadFileStateListener = listener;
	}

	/** 开始录音 */
	public void startRecord() {
		// Any recording in progress is stopped and released before a new recorder is created.
		finishRecord();
		recordFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		// MediaRecorder requires this order: source, format, encoder, output file, prepare, start;
		// a different order throws.
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			Log.e("TalkNetManager", "录音失败", e);
			// Clearing recorder makes a later finishRecord return false, so stopRecordAndUpload
			// reports a failure.
			recorder.release();
			recorder = null;
		}
	}

	/** 停止录音，不上传 */
	public void stopRecord() {
		// A true result means a finished file exists; it is deleted because nothing is uploaded.
		// On false, finishRecord has already deleted the file or no recording was running.
		if (finishRecord()) {
			recordFile.delete();
		}
	}

	/** 停止录音并上传 */
	public void stopRecordAndUpload() {
		if (!finishRecord()) {
			notifyState(uploadFileStateListener, 1, "录音失败，请重试");
			return;
		}
		// Copied into locals so a later startRecord, which replaces recordFile, cannot change what
		// this thread uploads.
		final File file = recordFile;
		final String url = uploadFileServerUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = CengmeetHttpUtils.uploadFile2(url, file.getAbsolutePath(), "utf-8");
				Log.d("TalkNetManager", "语音上传返回" + result);
				// Failure is the default. Only a JSON reply whose result_code is 200 sets error 0
				// and uses result_desc as msg. A null reply, bad JSON or any other code keeps the
				// failure.
				int error = 1;
				String msg = "语音上传失败";
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						if (json.getInt("result_code") == 200) {
							error = 0;
							msg = json.getString("result_desc");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The local file is deleted whatever the upload outcome.
				file.delete();
				notifyState(uploadFileStateListener, error, msg);
			}
		}).start();
	}

	/** 结束录音，录到了内容返回 true */
	private boolean finishRecord() {
		// recorder is null when no recording was started or when start failed.
		if (recorder == null) {
			return false;
		}
		boolean ok = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录音太短时 stop 会抛异常
			ok = false;
		}
		// Release runs whether or not stop succeeded, so the recorder is never left holding the
		// microphone.
		recorder.release();
		recorder = null;
		if (!ok) {
			recordFile.delete();
		}
		return ok;
	}

	private void notifyState(final OnStateListener listener, final int error, final String msg) {
		// Without a listener the result is dropped.
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onState(error, msg);
			}
		});
	}
}
