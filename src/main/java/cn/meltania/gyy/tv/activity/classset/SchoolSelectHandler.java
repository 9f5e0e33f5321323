/*
 * Handler that shows the activity's current schools array in its school list whenever message 0
 * arrives; other messages are ignored.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.classset.adapters.SchoolAdapter;

class SchoolSelectHandler extends Handler{
	
	final SchoolSelectActivity activity;

	SchoolSelectHandler(SchoolSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The first message creates the adapter and attaches it to the list. Later messages
			// only hand the new array to setSchools on the same adapter.
			if(activity.schoolAdapter == null){
				activity.schoolAdapter = new SchoolAdapter(activity, activity.schools);
				activity.schoolList.setAdapter(activity.schoolAdapter);
			}else{
				activity.schoolAdapter.setSchools(activity.schools);
			}
			break;
		default:
			break;
		}
	}
	
}
