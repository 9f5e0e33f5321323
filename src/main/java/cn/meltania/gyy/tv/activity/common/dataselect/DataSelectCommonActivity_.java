/*
 * Binds the data-selection screen's views once its layout is set. onCreate installs this
 * activity's notifier and registers the activity as its listener around the parent onCreate, then
 * restores the previous notifier and inflates the layout. Every setContentView overload then
 * notifies, so onViewChanged finds the title and list views, attaches click listeners that call
 * back into this activity, and calls initViews. The back key is also routed to onBackPressed on
 * very old SDK levels.
 */
package cn.meltania.gyy.tv.activity.common.dataselect;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataSelectCommonActivity_ extends DataSelectActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is currently installed, so it has to happen
        // between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after the parent onCreate has run, so titleView and listView
        // are still unbound during it.
        setContentView(R.layout.activity_common_dataselect);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press is forwarded (repeat count 0), and the event still goes on
                // to the parent handler afterwards.
                if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either view may be absent from the layout; a null view just gets no listener, and
        // initViews is still called.
        titleView = ((TextView) hasViews.findViewById(R.id.tvTitle));
        listView = ((ListView) hasViews.findViewById(R.id.lvSelectData));
        if (titleView != null) {
            titleView.setOnClickListener(new TitleClickListener(this));
        }
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener(this));
        }
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflating, so the view fields are rebound whichever
        // overload is used.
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
