package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.customview.NoScrollListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScoreDetailsActivity_ extends ScoreDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is made current so init_ registers this class on it. The previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. This fires onViewChanged, so the views are null
        // before it.
        setContentView(R.layout.activity_tscore_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so another call re-binds the fields, attaches
        // fresh listeners and runs initViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key with no repeat calls onBackPressed, and super still receives
        // the event.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerLayout = ((LinearLayout) hasViews.findViewById(R.id.headerLayout));
        refreshView = ((PullToRefreshScrollView) hasViews.findViewById(R.id.refreshView));
        recordListView = ((NoScrollListView) hasViews.findViewById(R.id.recordListView));
        pointsText = ((TextView) hasViews.findViewById(R.id.pointsText));
        getTotalText = ((TextView) hasViews.findViewById(R.id.getTotalText));
        yearText = ((TextView) hasViews.findViewById(R.id.yearText));
        monthIcon = ((ImageView) hasViews.findViewById(R.id.monthIcon));
        getRadio = ((RadioButton) hasViews.findViewById(R.id.rbGet));
        payRadio = ((RadioButton) hasViews.findViewById(R.id.rbPay));
        recordList = ((ListView) hasViews.findViewById(R.id.recordList));
        emptyLayout = ((RelativeLayout) hasViews.findViewById(R.id.emptyLayout));
        {
            View view = hasViews.findViewById(R.id.rbGet);
            if (view!= null) {
                view.setOnClickListener(new ScoreDetailsClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rbPay);
            if (view!= null) {
                view.setOnClickListener(new ScoreDetailsSecondClickListener(this));
            }
        }
        {
            // llSelectYear is looked up only for its click listener and is not kept in a field.
            View view = hasViews.findViewById(R.id.llSelectYear);
            if (view!= null) {
                view.setOnClickListener(new ScoreDetailsThirdClickListener(this));
            }
        }
        // The item click listener is set only when recordList was found.
        if (recordList!= null) {
            recordList.setOnItemClickListener(new ScoreDetailsItemClickListener(this));
        }
        // Runs after every field and listener is bound.
        initViews();
    }

}
