/*
 * Handler that shows the object of each message with code 0 as a toast, using the owner activity's
 * base context; it ignores other codes.
 */
package cn.meltania.gyy.tv.activity.base;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.util.ToastUtil;

class ToastHandler extends Handler {
	
	final BaseActionBarActivity owner;
	
	ToastHandler(BaseActionBarActivity activity) {
		owner = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) { 
			case 0: {
				ToastUtil.showToast(owner.getBaseContext(), msg.obj.toString());
				break;
			}
		default:
			break;
		}
	}
	
}
