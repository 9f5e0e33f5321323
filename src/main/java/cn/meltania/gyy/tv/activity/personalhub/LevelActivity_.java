/*
 * Subclass of MyLevelActivity for the level page. After onCreate sets the layout, onViewChanged
 * binds the scroll view, the container, three texts and the level list. It then attaches
 * LevelClickListener to the llExpRank view and calls initViews. Everything bound here is null
 * until setContentView, and each setContentView overload binds again and runs initViews again.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LevelActivity_ extends MyLevelActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once init_ has registered this page
        // with its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_mylevel);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // Below SDK level 5 the platform does not send the back key to onBackPressed, so the first
        // press calls it here; the base handler still receives the key.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        rankText = ((TextView) hasViews.findViewById(R.id.rankText));
        expText = ((TextView) hasViews.findViewById(R.id.expText));
        preTeaText = ((TextView) hasViews.findViewById(R.id.preTeaText));
        levelList = ((ListView) hasViews.findViewById(R.id.levelList));
        {
            View view = hasViews.findViewById(R.id.llExpRank);
            // The listener is added only when the layout contains llExpRank.
            if (view!= null) {
                view.setOnClickListener(new LevelClickListener(this));
            }
        }
        // Runs last, so initViews can use every field bound above.
        initViews();
    }

}
