/*
 * Synchronous POST helpers that return the server reply as a string, or the VISITERROR marker when
 * anything fails. The empty, form and JSON-array variants build a body and hand it to post(); the
 * multipart upload writes its own body. Both paths open connections through open(), which
 * percent-encodes the address and sets POST and timeouts. Both finish in read(), which turns any
 * non-200 status into the same marker. Callers therefore compare the result with VISITERROR
 * instead of catching exceptions.
 */
package com.norvivex.cengme.utils;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 同步的 HTTP 请求 (在子线程里调用), 失败时返回 "VISITERROR"
 */
public class CengmeetHttpUtils {

	/**
	 * One marker covers network errors, encoding errors and non-200 replies, so a caller cannot
	 * tell these cases apart.
	 */
	private static final String VISITERROR = "VISITERROR";

	/**
	 * 空请求体的 POST (参数都在 url 里)
	 */
	public static String sendPostMessage(String path, String encode) {
		// With a null body and a null content type, post() sends no Content-Type header and opens
		// and closes the output stream without writing, giving a zero-length POST.
		return post(path, null, null, encode);
	}

	/**
	 * 表单 POST: key=value&...
	 */
	public static String sendPostMessage(String path, Map<String, Object> params, String encode) {
		StringBuilder sb = new StringBuilder();
		try {
			// A null map gives an empty body, which is still posted with the form content type.
			if (params != null) {
				// Pairs are joined in the map's iteration order. For example, an ordered map {a=1,
				// b=x y} with UTF-8 becomes a=1&b=x+y, because URLEncoder turns spaces into plus
				// signs.
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					// String.valueOf turns a null value into the text null rather than skipping
					// the pair.
					sb.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), encode));
				}
			}
			return post(path, sb.toString().getBytes(encode),
					"application/x-www-form-urlencoded; charset=" + encode, encode);
		} catch (Exception e) {
			// An unknown encode name makes URLEncoder or getBytes throw, and that lands here.
			// Network failures are already caught inside post().
			e.printStackTrace();
			return VISITERROR;
		}
	}

	/**
	 * POST 一组字符串 (通讯录手机号), 请求体为 JSON 数组
	 */
	public static String sendPostMessageliststring(String path, List<String> list, String encode) {
		try {
			String body = new JSONArray(list).toString();
			return post(path, body.getBytes(encode), "application/json; charset=" + encode, encode);
		} catch (Exception e) {
			e.printStackTrace();
			return VISITERROR;
		}
	}

	/**
	 * multipart/form-data 上传一个文件, 返回服务器的回复
	 */
	public static String uploadFile2(String path, String filePath, String encode) {
		// The timestamp makes the boundary differ per call. The boundary text must not occur
		// inside the file bytes, or the server would end the part early.
		String boundary = "----CengMeBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			File file = new File(filePath);
			conn = open(path);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// getOutputStream connects and sends the request headers, so the Content-Type must be
			// set before this line.
			OutputStream out = conn.getOutputStream();
			// The part header is the boundary line, then a disposition naming the form field file
			// and the file's own name, then a blank line before the raw bytes.
			String head = "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n";
			out.write(head.getBytes(encode));
			// The file is copied in 4096-byte chunks rather than read into one array. A missing
			// file throws FileNotFoundException and the method returns VISITERROR.
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// CRLF ends the file data; the boundary followed by a double dash marks the last part.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(encode));
			out.close();
			return read(conn, encode);
		} catch (Exception e) {
			e.printStackTrace();
			return VISITERROR;
		} finally {
			// disconnect runs on success and on failure, after read() has consumed the reply.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The output stream is opened and closed even when body is null, so the request always goes
	 * out as a POST. A null contentType leaves the header unset.
	 */
	private static String post(String path, byte[] body, String contentType, String encode) {
		HttpURLConnection conn = null;
		try {
			conn = open(path);
			if (contentType != null) {
				conn.setRequestProperty("Content-Type", contentType);
			}
			OutputStream out = conn.getOutputStream();
			if (body != null) {
				out.write(body);
			}
			// Closing the stream completes the body before read() asks for the response code.
			out.close();
			return read(conn, encode);
		} catch (Exception e) {
			e.printStackTrace();
			return VISITERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Each connection is a POST with output enabled, a 10 s connect timeout and a 20 s read
	 * timeout. A timeout throws, and callers turn it into VISITERROR.
	 */
	private static HttpURLConnection open(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(path)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		return conn;
	}

	/**
	 * 地址里的中文和空格转成 %XX (UTF-8), 和手机上的 HttpURLConnection 一样
	 */
	private static String encodeUrl(String path) throws Exception {
		// Characters above 0x7F and spaces become %XX bytes. Everything else is copied unchanged,
		// including ?, &, and existing % escapes. For example, "a b" gives a%20b, and é (U+00E9)
		// gives %C3%A9.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c > 0x7f || c == ' ') {
				// A high surrogate is encoded together with the char after it, so a supplementary
				// character yields its four UTF-8 bytes as one unit. A lone high surrogate at the
				// end is encoded alone.
				int end = Character.isHighSurrogate(c) && i + 1 < path.length() ? i + 2 : i + 1;
				for (byte b : path.substring(i, end).getBytes("UTF-8")) {
					// Masking with 0xff keeps bytes in 0-255, so 0xC3 prints as C3 instead of a
					// sign-extended value.
					sb.append(String.format("%%%02X", b & 0xff));
				}
				// This skips the low surrogate already consumed; the loop's i++ then moves past
				// it.
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 非 200 视为失败 */
	private static String read(HttpURLConnection conn, String encode) throws Exception {
		// Only 200 counts as success, so 201 or 204 also return VISITERROR and their bodies are
		// never read.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return VISITERROR;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		// The whole reply is buffered and decoded with the caller's encode, whatever charset the
		// server declares.
		return new String(bos.toByteArray(), encode);
	}
}
