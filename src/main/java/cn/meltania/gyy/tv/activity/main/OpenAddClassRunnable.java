/*
 * Runnable posted by ClassItemClickListener after the popup is dismissed. It starts
 * AddClassActivity_ from that listener's activity.
 */
package cn.meltania.gyy.tv.activity.main;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.classset.AddClassActivity_;

class OpenAddClassRunnable implements Runnable {

	final ClassItemClickListener listener;
	
	OpenAddClassRunnable(ClassItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.startActivity(new Intent(listener.activity, AddClassActivity_.class));
	}
}
