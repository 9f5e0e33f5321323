/*
 * Subclass of InputActivity that binds its views by hand and carries out the @AfterViews and
 * @Click wiring. onCreate makes this instance's notifier current while the base onCreate runs,
 * then sets the input layout. Every setContentView overload notifies listeners, which calls
 * onViewChanged to look up the text field and clear icon, attach the clear listener and run
 * initViews. A later setContentView call would therefore bind the views and run initViews again.
 */
package cn.meltania.gyy.tv.activity.common.input;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputActivity_
    extends InputActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on platforms older than Eclair is the first, non-repeated back press turned into
        // onBackPressed; the base handler runs in every case.
        if (SdkVersionHelper.getSdkInt() <Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whichever notifier is current, so this one is swapped
        // in around it and the base onCreate, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_input);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        inputText = ((EditText) hasViews.findViewById(R.id.etInput));
        delAllButton = ((ImageView) hasViews.findViewById(R.id.ivDelAll));
        // The clear listener is attached only when the layout actually contains the clear icon.
        if (delAllButton!= null) {
            delAllButton.setOnClickListener(new DelAllClickListener(this));
        }
        initViews();
    }

}
