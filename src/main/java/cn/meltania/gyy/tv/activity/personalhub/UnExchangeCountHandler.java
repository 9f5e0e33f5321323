/*
 * Shows or hides the prize-row badge on PersonalHubActivity, based on the count posted as message
 * 0.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.StringUtils;

/**
 * 更新未兑换奖品数量的Handler
 */
class UnExchangeCountHandler extends Handler {
	final PersonalHubActivity activity;
	UnExchangeCountHandler(PersonalHubActivity activity) {
		this.activity = activity;
	}
	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			
			String count = (String) msg.obj;
			// A positive count shows the badge with that number, for example 3, while zero, a
			// negative count or empty text hides it. The text must be a decimal integer for
			// Integer.valueOf to parse it.
			if (!StringUtils.isEmpty(count)) {
				if (Integer.valueOf(count) > 0) {
					activity.badgeText.setVisibility(View.VISIBLE);
					activity.badgeText.setText(count);
				} else {
					activity.badgeText.setVisibility(View.GONE);
				}
			} else {
				activity.badgeText.setVisibility(View.GONE);
			}
			
			break;

		default:
			break;
		}
	}
}
