/*
 * Reads a UTF-8 stream line by line into one string and ends every line with \n, so even a last
 * line without one gains it; on IOException it logs and returns whatever was read so far.
 */
package com.norvivex.cengme.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读出 txt 文本(UTF-8)
 */
public class TxtReader {

	public static String getString(InputStream inputStream) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
