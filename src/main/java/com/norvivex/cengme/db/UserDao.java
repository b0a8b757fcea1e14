/*
 * Stores the friend list in a single SQLite table keyed by username, with one column per User
 * field. saveContactList replaces the whole table inside a transaction, and getContactList reads
 * every row back into a map keyed by username. Each call opens and closes the database through the
 * private DbOpenHelper, which creates the table on first use.
 */
package com.norvivex.cengme.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvivex.cengme.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表的本地存储 (SQLite)
 */
public class UserDao {

	private static final String DATABASE_NAME = "cengme_contacts.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_NAME = "uers";
	private static final String COLUMN_NAME_ID = "username";
	private static final String COLUMN_NAME_NICK = "nick";
	private static final String COLUMN_NAME_HEADER = "header";
	private static final String COLUMN_NAME_USER_ID = "userid";
	private static final String COLUMN_NAME_AVATAR = "avatar";
	private static final String COLUMN_NAME_NEW_NAME = "user_new_name";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		// Uses the application context, so the helper holds no reference to a passed Activity.
		dbHelper = new DbOpenHelper(context.getApplicationContext());
	}

	/**
	 * 保存好友列表 (整表替换)
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting first makes the save a full replacement, so users missing from the list are
			// removed.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				values.put(COLUMN_NAME_USER_ID, user.getID());
				values.put(COLUMN_NAME_AVATAR, user.getAvatar());
				values.put(COLUMN_NAME_NEW_NAME, user.getUser_new_name());
				// replace works on the username primary key, so a username that appears twice in
				// the list keeps only its last entry.
				db.replace(TABLE_NAME, null, values);
			}
			// Without this mark, endTransaction rolls back, so an exception in the loop leaves the
			// previous table untouched.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 读取好友列表, key 为用户名
	 */
	public Map<String, User> getContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
		while (cursor.moveToNext()) {
			User user = new User();
			user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
			user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
			user.setID(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_USER_ID)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
			user.setUser_new_name(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NEW_NAME)));
			// Keys come from the primary key column, so they are unique; an empty table yields an
			// empty map.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		db.close();
		return users;
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {

		DbOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// username is the TEXT primary key, and userid holds User.getID as an INTEGER.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_NAME_NICK + " TEXT, "
					+ COLUMN_NAME_HEADER + " TEXT, "
					+ COLUMN_NAME_USER_ID + " INTEGER, "
					+ COLUMN_NAME_AVATAR + " TEXT, "
					+ COLUMN_NAME_NEW_NAME + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
