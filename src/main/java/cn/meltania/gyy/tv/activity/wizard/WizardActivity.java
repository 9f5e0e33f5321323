/*
 * Runs a four-page intro pager. onCreate keeps any "args" extra, inflates the layout, builds the
 * pager with its indicator, and then wires the page-change and start-button listeners. Pressing
 * the start button marks the first start as done and passes the stored args on to the login
 * screen.
 */
package cn.meltania.gyy.tv.activity.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.wizard.adapter.WizardPagerAdapter;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import com.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

public class WizardActivity extends ActionBarActivity {
	private String extraArgs = null;
	/**
	 * Package-private so that PageChangeListener can toggle their visibility.
	 */
	FixedIndicatorView indicator;
	Button startButton;
	private ViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vpWizard);
		indicator = (FixedIndicatorView) findViewById(R.id.fivIndicator);
		startButton = (Button) findViewById(R.id.btnBeginExp);
		// Begins in the state for the first page: indicator shown, start button hidden.
		indicator.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.GONE);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new WizardPagerAdapter(this));
		// Both listeners need indicatorViewPager and startButton, so this runs only after those
		// are assigned.
		bindListeners();
	}
	void bindListeners() {
		indicatorViewPager.setOnIndicatorPageChangeListener(new PageChangeListener(this));
		startButton.setOnClickListener(new WizardClickListener(this));
	}
	public void goToLogin() {
		// Stores "1" under "isFirstStart" before leaving; finish() then removes the wizard from
		// the back stack, so Back does not return to it.
		PreferenceStore.getInstance().putAndCommit(this, "isFirstStart", "1");
		Intent intent = new Intent(this, LoginActivity.class);
		if (!StringUtils.isEmpty(extraArgs)) {
			intent.putExtra("args", extraArgs);
		}
		startActivity(intent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wizard);
		extraArgs  = getIntent().getStringExtra("args");
		initViews();
	}
}
