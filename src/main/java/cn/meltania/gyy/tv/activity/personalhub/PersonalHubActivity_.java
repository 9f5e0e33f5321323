package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import com.personal.view.RoundedImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalHubActivity_ extends PersonalHubActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this class on the notifier swapped in here. The previous notifier comes
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Applying the layout fires onViewChanged. No view field is usable before this, including
        // inside super.onCreate.
        setContentView(R.layout.activity_personal_hub);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so another call re-binds all ten fields and runs
        // initViews again.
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
        // Below SDK 5 the back key with no repeat is sent to onBackPressed, and super still
        // receives the event.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((RoundedImageView) hasViews.findViewById(R.id.avatarView));
        userNameText = ((TextView) hasViews.findViewById(R.id.userNameText));
        levelText = ((TextView) hasViews.findViewById(R.id.levelText));
        schoolText = ((TextView) hasViews.findViewById(R.id.schoolText));
        // The item rows are kept as plain Views. Any click handling on them is left to initViews.
        teaInfoItem = ((View) hasViews.findViewById(R.id.vTeaInfo));
        levelItem = ((View) hasViews.findViewById(R.id.vLevel));
        scoreItem = ((View) hasViews.findViewById(R.id.vScore));
        scoreMallItem = ((View) hasViews.findViewById(R.id.vScoreMall));
        prizeItem = ((View) hasViews.findViewById(R.id.vPrize));
        stowItem = ((View) hasViews.findViewById(R.id.vStow));
        // Called only once every field has been bound.
        initViews();
    }

}
