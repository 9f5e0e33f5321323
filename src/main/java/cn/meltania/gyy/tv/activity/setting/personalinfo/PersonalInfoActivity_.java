/*
 * A final subclass of the personal info screen that loads its layout and tells registered
 * listeners when the view tree changes. onCreate installs this instance's notifier as the current
 * one while the parent onCreate runs, then restores the previous one, then sets the layout. Every
 * setContentView overload calls the parent and then fires the notifier, so anything waiting for
 * views is told after any way of setting content. onKeyDown adds back-key handling for very old
 * platform levels.
 */
package cn.meltania.gyy.tv.activity.setting.personalinfo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalInfoActivity_ extends PersonalInfoActivity
    implements HasViews {

    /**
     * Owned by this activity; it only collects listeners while it is installed as the current
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back after the parent onCreate, which
        // keeps nested setups from sharing one notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout must be set after the previous notifier is restored; setContentView then
        // fires this instance's notifier through the override below.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        
        setContentView(R.layout.activity_personal_info);
    }
    
    // Nothing to restore in this activity.
    private void restoreState(Bundle savedInstanceState) {
        
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            // Below SDK level 5 the back key is mapped to onBackPressed by hand, and only on the
            // first press (repeat count 0), so holding the key does not close several screens.
            if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
            break;
        }
        // The event always reaches the parent as well, so the default key handling still runs
        // whether or not the branch above fired.
        return super.onKeyDown(keyCode, event);
    }

}
