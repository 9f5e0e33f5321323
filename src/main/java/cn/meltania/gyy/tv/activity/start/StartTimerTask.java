/*
 * Timer task that picks the first screen after the splash. It opens the wizard when isFirstStart
 * is empty. Otherwise it logs in automatically with the stored username, decrypted password and
 * push token, or opens the login screen when credentials are missing or there is no network.
 */
package cn.meltania.gyy.tv.activity.start;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.TimerTask;

class StartTimerTask extends TimerTask {
	final StartFlow flow;
	StartTimerTask(StartFlow startFlow) {
		flow = startFlow;
	}

	@Override
	public void run() {
		if (StringUtils.isEmpty(PreferenceStore.getInstance().getString(flow.activity, "isFirstStart"))) {
			flow.openWizard();
		} else {
			// 获取保存的用户名和密码
			String username = PreferenceStore.getInstance().getString(flow.activity, "username");
			String deviceCode = PreferenceStore.getInstance().getString(flow.activity, "push_token");
			String password = new DesCipher().decrypt3Des(PreferenceStore.getInstance().getString(flow.activity, "password"));
			if (StringUtils.isEmpty(deviceCode)) {
				deviceCode="123";
			}
			boolean canLogin=(!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password));
			// 检查网络
			if (!CommonUtils.isNetworkAvailable(flow.activity)) {
				// The toast is requested through the handler instead of being shown here, because
				// run executes on the Timer's thread.
				flow.handler.sendEmptyMessage(0);
				// 网络不可用，直接运行登录页面
				flow.openLogin();
			} else if (canLogin) {
				// 自动登录
				flow.loginWithCredentials(username,password,deviceCode);
			} else {
				// 不需要自动登录，直接打开登录界面
				flow.openLogin();
			}
		}
	}//end run
}
