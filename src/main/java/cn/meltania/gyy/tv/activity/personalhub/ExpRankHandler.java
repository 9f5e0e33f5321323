/*
 * Shows the experience ranking on the handler's thread. A what-0 message carries the rank
 * JSONArray; it passes through the activity's copyJsonArray and is set on the activity's list as a
 * new ScoreRankAdapter. Other codes are ignored.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.personalhub.adapter.ScoreRankAdapter;

import org.json.JSONArray;

class ExpRankHandler extends Handler {
	
	final ScoreRankActivity activity;

	ExpRankHandler(ScoreRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			JSONArray datas = (JSONArray) msg.obj;
			datas.length();
			datas = activity.copyJsonArray(datas);
			activity.listView.setAdapter(new ScoreRankAdapter(activity, datas));
			break;
		}
	}

}
