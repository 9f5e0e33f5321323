/*
 * Shows a network-unavailable toast on the flow's activity when it receives what 0, which
 * StartTimerTask sends when no network is found.
 */
package cn.meltania.gyy.tv.activity.start;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.util.ToastUtil;

class StartHandler extends Handler {
	final StartFlow flow;
	StartHandler(StartFlow startFlow) {
		flow = startFlow;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:				
				ToastUtil.showToast(flow.activity, "当前网络暂不可用，请检查你的网络设置");
				break;
			}
		}//end handleMessage
}
