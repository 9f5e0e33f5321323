/*
 * Opens the settings screen when the right-hand action-bar entry set up by PersonalHubActivity is
 * clicked.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.setting.SettingActivity_;

class SettingClickListener implements View.OnClickListener {
	final PersonalHubActivity activity;
	SettingClickListener(PersonalHubActivity activity) {
		this.activity = activity;
	}
	@Override public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity_.class));
	}
}
