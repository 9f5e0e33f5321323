/*
 * Binds SchoolContactsBaseActivity's views and starts its data load once the layout is set.
 * onCreate swaps in this activity's own view-change notifier while it registers itself, restores
 * the previous notifier, and then sets the layout. Each setContentView variant then notifies,
 * which runs onViewChanged to look up both list views and call initData.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolContactsByDepartmentActivity_ extends SchoolContactsBaseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SchoolContactsByDepartmentActivity_() {
		super();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration must happen while this notifier is current, so that the later
		// setContentView reaches onViewChanged.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.fragment_schoolcontacts_bydepartment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only on platforms older than ECLAIR is a first back press routed to onBackPressed; the
		// event still goes on to the superclass.
		if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		teacherList = (ListView) hasViews.findViewById(R.id.lvTeas);
		departmentList = (ListView) hasViews.findViewById(R.id.lvDepartment);
		// initData runs on each notification, so every setContentView call rebuilds the contacts
		// from the cached address book.
		initData();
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
