/*
 * Shows the feedback layout and then hands this activity to a new FeedbackHelper; the activity
 * keeps no reference to the helper.
 */
package cn.meltania.gyy.tv.activity.setting.feedback;

import android.os.Bundle;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 意见反馈页面
 * 
 */
public class ReplyActivity extends BaseActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		new FeedbackHelper(this);
	}
}
