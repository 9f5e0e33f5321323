/*
 * Posts message 0 with the clicked row's position, as a String, to the adapter's handler, which
 * does the actual removal.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.adapter;

import android.view.View;

class StuDeleteListener implements View.OnClickListener {
	final SelectedStuAdapter adapter;
	private final int position;
	
	StuDeleteListener(SelectedStuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(
				adapter.handler.obtainMessage(0, position + ""));
	}
}
