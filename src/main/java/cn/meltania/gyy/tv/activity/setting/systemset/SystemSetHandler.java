/*
 * Passes messages from UpdateChecker back to the checker the activity currently holds. A message
 * with what -99 reports version info, and one with what -98 carries a progress value in msg.obj.
 */
package cn.meltania.gyy.tv.activity.setting.systemset;

import android.os.Handler;
import android.os.Message;

class SystemSetHandler extends Handler {
	final SystemSetActivity activity;
	SystemSetHandler(SystemSetActivity systemSetActivity) {
		activity = systemSetActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case -99:
				if(activity.versionChecker!=null)
					activity.versionChecker.onVersionInfo(true);
				break;
			case -98:
				// msg.obj must be an Integer, or this cast throws.
				int progress=(Integer)msg.obj;
				if(activity.versionChecker!=null&&progress>=0)
					activity.versionChecker.onDownloadProgress(progress);
				break;
			}
		}//end handleMessage
}
