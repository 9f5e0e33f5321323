/*
 * Passes a read-details array, sent as message 0, to markReadStatus on the handler's thread; other
 * message codes are ignored.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

class ReadDetailsHandler extends Handler {
	final ReadDetailsBaseActivity activity;
	
	ReadDetailsHandler(ReadDetailsBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			final JSONArray data = (JSONArray) msg.obj;
			activity.markReadStatus(data);
			break;
		}
	}
}
