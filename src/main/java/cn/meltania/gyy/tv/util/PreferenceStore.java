/*
 * Reads and writes string values in the private meltania preferences file through one lazily
 * created instance. All writes go through a single Editor field, made from the first caller's
 * preferences and reused afterwards, so values staged with put stay pending until the next commit
 * of any kind, including one from PrefsCommitThread.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private static PreferenceStore instance;
	
	private PreferenceStore() {
		
	}
	
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}
	
	public String getString(Context context, String key) {
		// A missing key reads as the empty string, which callers treat as not set.
		return context.getSharedPreferences("meltania", Context.MODE_PRIVATE).getString(key, "");
	}
	
	public void commit(Context context) {
		SharedPreferences pref = context.getSharedPreferences("meltania", Context.MODE_PRIVATE);
		if (editor == null) {
			editor = pref.edit();
		}
		editor.commit();
	}
	
	public void putAndCommit(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("meltania", Context.MODE_PRIVATE);
		if (editor == null) {
			editor = pref.edit();
		}
		editor.putString(key, value);
		editor.commit();
		
	}
	
	public void put(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("meltania", Context.MODE_PRIVATE);
		if (editor == null) {
			editor = pref.edit();
		}
		editor.putString(key, value);
	}
	
	public void putAndCommitAsync(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("meltania", Context.MODE_PRIVATE);
		if (editor == null) {
			editor = pref.edit();
		}
		editor.putString(key, value);
		// The commit runs on a new thread, so this call returns before the value is written.
		new PrefsCommitThread(this).start();
	}
	
	android.content.SharedPreferences.Editor editor;
}
