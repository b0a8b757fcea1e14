package com.norvivex.cengme.srh.util.AudioUtil;

/**
 * 语音上传/下载的结果回调
 * error 为 0 时 msg 是文件名，否则 msg 是错误说明
 */
public interface OnStateListener {
	void onState(int error, String msg);
}
