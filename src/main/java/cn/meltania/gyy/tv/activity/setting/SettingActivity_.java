package cn.meltania.gyy.tv.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingBaseActivity implements HasViews, OnViewChangedListener {
	
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The own notifier is installed only around init_ and super.onCreate, so listeners
		// registered there attach to this activity; the previous one is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// setContentView is called after the notifier is restored; the overrides below fire
		// onViewChanged, which binds the views and calls initViews.
		setContentView(R.layout.activity_setting);
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only below API level 5 is back handled here, and only on the first press, not on key
			// repeats; newer platforms call onBackPressed themselves.
			if (SdkVersionHelper.getSdkInt() < 5) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
				
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is bound to its layout id here; a missing id leaves the field null and
		// initViews will fail on it.
		cleanCacheItem = hasViews.findViewById(R.id.vCleanCache);
		pushSetItem = hasViews.findViewById(R.id.vPushSet);
		exitButton = (Button) hasViews.findViewById(R.id.btnExit);
		serveProtocolItem = hasViews.findViewById(R.id.vServeProtocol);
		stateSwitch = (ImageView) hasViews.findViewById(R.id.ivStateSwitch);
		feedbackItem = hasViews.findViewById(R.id.vFeedback);
		systemMsgItem = hasViews.findViewById(R.id.vSystemMsg);
		aboutUsItem = hasViews.findViewById(R.id.vAboutUs);
		initViews();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
}
