/*
 * Subclass that wires the class management layout to AddClassBaseActivity. onCreate swaps in this
 * page's own notifier while init_ registers the page as its listener, then puts the previous
 * notifier back after the base onCreate. The later setContentView call fires that notifier, so
 * onViewChanged binds the school text and the class list, attaches click listeners to the school
 * row and to the add, submit and cancel buttons, and only then calls initViews. Fields bound here
 * stay null until that point, and each setContentView overload binds the views and runs initViews
 * again.
 */
package cn.meltania.gyy.tv.activity.classset;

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

public final class AddClassActivity_ extends AddClassBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so the global one can be put back once this page's
        // listener has been registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_class);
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
        // press calls it here; the key still goes on to the base handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        schoolText = ((TextView) hasViews.findViewById(R.id.tvSchoolValue));
        classList = ((ListView) hasViews.findViewById(R.id.lvClasses));
        {
            View view = hasViews.findViewById(R.id.rlSchool);
            // Each listener is attached only when the layout holds a view with that id.
            if (view!= null) {
                view.setOnClickListener(new AddClassClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnAddClass);
            if (view!= null) {
                view.setOnClickListener(new AddClassClickListener2(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSubmit);
            if (view!= null) {
                view.setOnClickListener(new AddClassClickListener3(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCancel);
            if (view!= null) {
                view.setOnClickListener(new AddClassClickListener4(this));
            }
        }
        initViews();
    }

}
