/*
 * Switches MyPrizeActivity between the prize list and its empty view. What -1 shows the empty
 * view. What 0 shows the list with a new MyPrizeAdapter over the JSONArray in msg.obj.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.personalhub.adapter.MyPrizeAdapter;

import org.json.JSONArray;

class MyPrizeHandler extends Handler {
	
	final MyPrizeActivity activity;

	MyPrizeHandler(MyPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.setContentVisible(false);
			break;
		case 0:
			activity.setContentVisible(true);
			JSONArray datas = (JSONArray) msg.obj;
			activity.prizeList.setAdapter(new MyPrizeAdapter(activity, datas));
			break;
		}
	}
	
}
