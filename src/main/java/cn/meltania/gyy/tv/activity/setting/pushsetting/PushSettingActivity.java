/*
 * Screen for push notification switches. It hands all loading, display and saving to a
 * PushSettingController, and when it is destroyed it stores the configuration locally and sends it
 * to the server.
 */
package cn.meltania.gyy.tv.activity.setting.pushsetting;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.util.PreferenceStore;

public class PushSettingActivity extends BaseActionBarActivity{

    private PushSettingController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        // 初始化Controller
        controller = new PushSettingController(this, progressView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The configuration is written under "push_setting" before the server save, so the local
        // copy is kept even if the request fails.
        PreferenceStore.getInstance().putAndCommitAsync(getApplicationContext(), "push_setting", controller.config.toString());

        controller.saveConfig();
    }
}
