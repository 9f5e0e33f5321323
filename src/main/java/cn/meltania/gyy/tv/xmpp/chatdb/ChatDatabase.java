/*
 * Stores chat messages in one SQLite table, using FileInfo's fields as columns, through a single
 * instance per process. saveMessage appends rows, and updateFileUrl rewrites the JSON of matching
 * rows in place. The read methods map rows back to FileInfo through one shared helper. Since
 * AUTOINCREMENT makes _id grow with each insert, the queries use _id as arrival order.
 */
package cn.meltania.gyy.tv.xmpp.chatdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.meltania.gyy.tv.message.FileInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地聊天记录。一行一条消息：id=发送时间，name=所属者，path=私聊对方，size=0私聊/1群聊，
 * mimeType=班级id，md5=消息JSON
 */
public class ChatDatabase extends SQLiteOpenHelper {

	/**
	 * Rows per page for both paged queries: page 1 is offset 0, page 2 is offset 10.
	 */
	private static final int PAGE_SIZE = 10;
	private static ChatDatabase instance;

	private ChatDatabase(Context context) {
		super(context, "chat.db", null, 1);
	}

	/**
	 * Wraps the application context rather than the caller's, since the instance outlives any one
	 * screen.
	 */
	public static synchronized ChatDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, path TEXT,"
				+ " size INTEGER, mimeType TEXT, md5 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveMessage(FileInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("name", info.getName());
		values.put("path", info.getPath());
		values.put("size", info.getSize());
		values.put("mimeType", info.getMimeType());
		values.put("md5", info.getMd5());
		getWritableDatabase().insert("message", null, values);
	}

	/** 把文件地址写入 fileId 为 token 的消息 */
	public void updateFileUrl(String token, String fileUrl) {
		SQLiteDatabase db = getWritableDatabase();
		// LIKE only narrows the rows to those whose JSON text contains the token anywhere, and the
		// exact fileId match below decides which rows change. For token "ab", a row whose text
		// merely contains "xaby" is read but left alone.
		Cursor c = db.rawQuery("SELECT _id, md5 FROM message WHERE md5 LIKE ?", new String[] { "%" + token + "%" });
		try {
			while (c.moveToNext()) {
				JSONObject json = new JSONObject(c.getString(1));
				if (token.equals(json.optString("fileId"))) {
					json.put("fileUrl", fileUrl);
					ContentValues values = new ContentValues();
					values.put("md5", json.toString());
					db.update("message", values, "_id = ?", new String[] { c.getString(0) });
				}
			}
		} catch (JSONException e) {
			// A row whose md5 is not valid JSON ends the loop at that row, so later rows are not
			// visited.
			e.printStackTrace();
		} finally {
			c.close();
		}
	}

	/** 最后一条消息的发送时间，没有时为空串 */
	public String getLastSendTime(String name, String size, String mimeType) {
		// CAST makes the maximum numeric, so times of different lengths compare by value, where as
		// text "999" would beat "1000". MAX over no rows gives one NULL row, which the isNull
		// check turns into "".
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT MAX(CAST(id AS INTEGER)) FROM message WHERE name = ? AND size = ? AND mimeType = ?",
				new String[] { name, size, mimeType });
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/** 与每位对方的最后一条消息，先旧后新 */
	public List<FileInfo> getLatestPerSender(String name, String size, String mimeType) {
		// The inner query takes the highest _id, the latest row, for each path. The outer one
		// returns those rows in ascending _id, so the most recent conversation comes last.
		return query("SELECT * FROM message WHERE _id IN (SELECT MAX(_id) FROM message"
				+ " WHERE name = ? AND size = ? AND mimeType = ? GROUP BY path) ORDER BY _id",
				new String[] { name, size, mimeType });
	}

	/** 与某人的私聊记录，第 page 页（从1起，每页10条），先新后旧 */
	public List<FileInfo> getMessagesFromUser(String name, String size, String path, String mimeType, int page) {
		// Page 3 gives LIMIT 10 OFFSET 20, which is rows 21 to 30 counted from the newest.
		return query("SELECT * FROM message WHERE name = ? AND size = ? AND path = ? AND mimeType = ?"
				+ " ORDER BY _id DESC LIMIT ? OFFSET ?", new String[] { name, size, path, mimeType,
				String.valueOf(PAGE_SIZE), String.valueOf((page - 1) * PAGE_SIZE) });
	}

	/** 班级群聊记录，第 page 页（从1起，每页10条），先新后旧 */
	public List<FileInfo> getMessages(String name, String size, String mimeType, int page) {
		return query("SELECT * FROM message WHERE name = ? AND size = ? AND mimeType = ?"
				+ " ORDER BY _id DESC LIMIT ? OFFSET ?", new String[] { name, size, mimeType,
				String.valueOf(PAGE_SIZE), String.valueOf((page - 1) * PAGE_SIZE) });
	}

	/**
	 * Columns are looked up by name, so any SELECT * over the message table maps the same way, and
	 * the cursor is closed even if a column is missing.
	 */
	private List<FileInfo> query(String sql, String[] args) {
		List<FileInfo> list = new ArrayList<FileInfo>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				FileInfo info = new FileInfo();
				info.setId(c.getString(c.getColumnIndexOrThrow("id")));
				info.setName(c.getString(c.getColumnIndexOrThrow("name")));
				info.setPath(c.getString(c.getColumnIndexOrThrow("path")));
				info.setSize(c.getInt(c.getColumnIndexOrThrow("size")));
				info.setMimeType(c.getString(c.getColumnIndexOrThrow("mimeType")));
				info.setMd5(c.getString(c.getColumnIndexOrThrow("md5")));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
