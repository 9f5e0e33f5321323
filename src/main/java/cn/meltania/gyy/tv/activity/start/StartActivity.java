/*
 * Splash activity that sets its layout and hands control to a new StartFlow, which schedules the
 * next step. It consumes the back key so the user cannot leave during startup.
 */
package cn.meltania.gyy.tv.activity.start;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;

import cn.meltania.gyy.tv.R;

/**
 * 启动类
 */
public class StartActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		new StartFlow(this).scheduleStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//过滤启动界面后退按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
