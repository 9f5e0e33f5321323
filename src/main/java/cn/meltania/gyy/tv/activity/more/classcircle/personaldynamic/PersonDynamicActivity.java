/*
 * Shows one user's dynamic page, titled with the userName extra.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.os.Bundle;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

/**
 * 个人动态主页：发布者的信息及其动态（PersonalDynamicPage）
 */
public class PersonDynamicActivity extends BaseActionBarActivity {

	PersonalDynamicPage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is inflated here rather than set by layout id, so the same view can be handed
		// to PersonalDynamicPage after it becomes the content.
		View rootView = getLayoutInflater().inflate(R.layout.activity_person_dynamic, null);
		setContentView(rootView);
		titleText.setText(getIntent().getStringExtra("userName"));
		page = new PersonalDynamicPage(this, rootView);
	}
}
