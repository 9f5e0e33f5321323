/*
 * Routes the start screen to the next screen. It reads the launch argument from the host
 * activity's intent, can post a login request with an MD5-hashed password, and can schedule a
 * delayed step on a Timer. Each open method builds an intent for its target screen, forwards the
 * launch argument when it is non-empty, starts that screen and finishes the host.
 */
package cn.meltania.gyy.tv.activity.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.main.MainActivity_;
import cn.meltania.gyy.tv.activity.wizard.WizardActivity;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.Logger;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 启动流程
 */
public class StartFlow {

	
	Activity activity;
	private String launchArgs = null;// 启动参数
	boolean hasClassInfo = true;

	Handler handler = new StartHandler(this);

	public StartFlow(Activity activity) {
		this.activity = activity;
		// Read once at construction. A null or empty value makes the open methods skip forwarding
		// it.
		this.launchArgs = activity.getIntent().getStringExtra("args");
		Logger.debug("StartActivityC ", "args:" + launchArgs);
	}
	
	
	/**
	 * 网络登录
	 * @param username
	 * @param password
	 * @param deviceCode
	 */
	final void loginWithCredentials(final String username,final String password,String deviceCode) {
		// 组装请求参数
		final Map<String, String> data = new HashMap<String, String>();
		data.put("userName", username);
		// Only the MD5 digest of the password is sent; the plain username and password go to the
		// callback instead.
		data.put("pass", Md5Util.md5(password));
		data.put("mobileTpye", "2");
		data.put("pushToken",deviceCode);
		// 发出HTTP请求
		HttpHelper.REQUEST_OBJ.post("https://admin.campus.example/ws/json/user/loginTeacherMore", data,
				new LoginCallback(this,username, password));
	}

	/**
	 * 启动Main Activity
	 */
	final void openMain() {
		Intent intent = new Intent(activity, MainActivity_.class);
		// 将收到的启动参数传递回去
		if (!StringUtils.isEmpty(launchArgs)) {
			intent.putExtra("args", launchArgs);
		}
		activity.startActivity(intent);
		// Finishing removes the start screen, so pressing back from the main screen does not
		// return here.
		activity.finish();
	}

	/**
	 * 启动定时器，2秒后启动
	 */
	protected void scheduleStart() {
		Timer timer = new Timer();
		// Runs once, 2000 ms later, on the Timer's own background thread rather than the UI
		// thread.
		timer.schedule(new StartTimerTask(this), 2000L);
	}
	
	/**
	 * 调整到登陆界面
	 */
	public void openLogin() {
		Intent intent = new Intent(activity, LoginActivity.class);
		// 将收到的启动参数传递回去
		if (!StringUtils.isEmpty(launchArgs)) {
			intent.putExtra("args", launchArgs);
		}
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * 调整到向导页
	 */
	public void openWizard() {
		Intent intent = new Intent(activity, WizardActivity.class);
		// 将收到的启动参数传递回去
		if (!StringUtils.isEmpty(launchArgs)) {
			intent.putExtra("args", launchArgs);
		}
		activity.startActivity(intent);
		activity.finish();
	}

}
