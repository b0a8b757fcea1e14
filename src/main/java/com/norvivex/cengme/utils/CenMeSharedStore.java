/*
 * Stores objects as strings in the private preferences file cengme_store: saveObject applies Java
 * serialization and then Base64, and getObject decodes and deserializes under the same key.
 * Failures are printed and swallowed, so a failed save leaves the old value in place and a failed
 * read returns null.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象存进 SharedPreferences (序列化后 Base64)
 */
public class CenMeSharedStore {

	private static final String SP_NAME = "cengme_store";

	public static void saveObject(Object object, Context context, String key) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.close();
			String value = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
			// commit writes synchronously before returning.
			getSp(context).edit().putString(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 没有存过时返回 null */
	public static Object getObject(Context context, String key) {
		String value = getSp(context).getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			// Decodes with the same Base64 flags used when saving.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
}
