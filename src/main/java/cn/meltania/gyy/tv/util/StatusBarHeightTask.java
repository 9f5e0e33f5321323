/*
 * Runs after the delay set in scheduleBarHeightSave, measuring the status bar and the action bar
 * and storing both heights as decimal strings.
 */
package cn.meltania.gyy.tv.util;

import android.content.Context;

class StatusBarHeightTask implements Runnable {
	
	private final Context context;
	private final android.support.v7.app.ActionBar actionBar;
	
	StatusBarHeightTask(Context ctx, android.support.v7.app.ActionBar ab) {
		this.context = ctx;
		this.actionBar = ab;
	}
	
	@Override
	public void run() {
		int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
		int actionBarHeight = actionBar.getHeight();
		// Each value is committed separately; once both are non-empty, scheduleBarHeightSave stops
		// posting this task.
		PreferenceStore.getInstance().putAndCommit(context, "statusBarHeight", new StringBuilder().append(statusBarHeight).toString());
		PreferenceStore.getInstance().putAndCommit(context, "actionBarHeight", new StringBuilder().append(actionBarHeight).toString());
	}
}
