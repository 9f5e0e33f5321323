/*
 * Drives MyLevelActivity on the handler's thread. What 1 calls loadExpInfo, which leads through
 * computeLevel to a what-0 message carrying the level rules. What 0 binds those rules to levelList
 * and scrolls to the top.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.activity.personalhub.adapter.ScoreLevelAdapter;

import org.json.JSONArray;

class MyLevelHandler extends Handler {
	
	final MyLevelActivity activity;

	MyLevelHandler(MyLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			JSONArray levelRules = (JSONArray) msg.obj;
			// 设置当前经验值，当前所处等级，和离下一等级所差经验值
			if (activity.levelAdapter == null) {
				activity.levelAdapter = new ScoreLevelAdapter(activity,
						levelRules, activity.currentLevel);
				activity.levelList.setAdapter(activity.levelAdapter);
			} else {
				activity.levelAdapter.notifyDataSetChanged();
			}
			
			((MyLevelActivity) activity).scrollView.smoothScrollTo(0, 0);
			break;
		// Posted by initViews to start loading the experience info.
		case 1:
			activity.loadExpInfo();
			break;
		}
	}
	
}
