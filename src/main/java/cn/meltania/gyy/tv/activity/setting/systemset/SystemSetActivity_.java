/*
 * Wires the annotated setup into the activity lifecycle. During onCreate it makes its own notifier
 * current, registers itself as the listener, and then restores the previous notifier. Every
 * setContentView overload calls the base version and then notifies. That runs onViewChanged and so
 * setupVersionText after the layout is attached, which lets findViewById there find its view.
 */
package cn.meltania.gyy.tv.activity.setting.systemset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SystemSetActivity_ extends SystemSetActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void  registerViewListener (Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }//end registerViewListener

    @Override
    public void  onCreate (Bundle savedInstanceState) {
        // Registration must happen while viewNotifier is current. Restoring the previous notifier
        // after super.onCreate leaves any outer notifier as it was.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here, after super.onCreate, so the notification that follows reaches
        // the listener registered above.
        setContentView(R.layout.activity_system_set);
    }//end onCreate

    @Override
    public boolean  onKeyDown (int keyCode, KeyEvent event) {
        // 旧版本系统下手动处理返回键
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // The event is still passed to the superclass after onBackPressed, and the superclass
        // result is returned.
        return super.onKeyDown(keyCode, event);
    }//end onKeyDown

    @Override
    public void  onViewChanged (HasViews hasViews) {
        setupVersionText();
    }//end onViewChanged

    @Override
    public void  setContentView (int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }//end setContentView

    @Override
    public void  setContentView (View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }//end setContentView

    @Override
    public void  setContentView (View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewNotifier.notifyViewChanged(this);
    }//end setContentView

}//end SystemSetActivity_
