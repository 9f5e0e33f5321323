package cn.meltania.gyy.tv.activity.setting;

import android.os.Handler;
import android.os.Message;

class MainTipHandler extends Handler {
	
	final SettingBaseActivity owner;
	
	MainTipHandler(SettingBaseActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only what 0 is handled; other message codes are ignored.
		switch (msg.what) {
		case 0: {
			// 更新小圆点状态
			owner.refreshTipDot();
			break;
		}
		}
	}
}
