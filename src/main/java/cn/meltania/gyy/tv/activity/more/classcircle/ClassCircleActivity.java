/*
 * Hosts the class circle screen. onCreate inflates the content and sets an action bar whose right
 * button starts adding a post, and onResume builds a fresh ClassCirclePresenter over the content
 * view and the action bar progress image. When the add-post screen returns, the presenter is
 * refreshed after a short delay.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

public class ClassCircleActivity extends BaseActionBarActivity {
	ClassCirclePresenter presenter;
	private ImageView progressView2;
	private View contentView;

	/**
	 * Request code for the add-post screen, compared in onActivityResult.
	 */
	public static int addDynamicRequestCode = 0;
	
	@Override
	public void setActionBarLayout(int layoutId) {
		super.setActionBarLayout(layoutId);
		ImageView rightImg = (ImageView) findViewById(R.id.actionbar_iv_right);
		// progressView2 must be found here, during onCreate, because onResume passes it to the
		// presenter.
		progressView2 = (ImageView) findViewById(R.id.ivAcbProgress);
		rightImg.setImageResource(R.drawable.add);
		rightContainer.setVisibility(View.VISIBLE);
		// 绑定事件
		rightContainer.setOnClickListener(new AddDynamicClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so a cancelled add-post screen also triggers a refresh.
		if (requestCode == addDynamicRequestCode) {
			// Refresh runs 500 ms later through a Handler on the current thread's looper.
			new Handler().postDelayed(new RefreshRunnable(this), 500);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.activity_class_circle, null);
		setContentView(contentView);
		setActionBarLayout(R.layout.layout_actionbar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume replaces the presenter with a new object, so its state (page, reply target)
		// starts from what its constructor sets.
		presenter = new ClassCirclePresenter(this, contentView, progressView2);
	}
}
