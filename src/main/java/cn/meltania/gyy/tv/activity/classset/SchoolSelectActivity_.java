/*
 * Subclass that wires the school selection layout to SchoolSelectActivity. onCreate registers this
 * page with its own notifier around the base onCreate and then sets the layout, which fires
 * onViewChanged. onViewChanged binds the area picker, search box, school list and clear icon,
 * attaches the click, item-click and text listeners, and then calls afterViews. The bound fields
 * are null before setContentView, and every setContentView overload runs the binding and
 * afterViews again.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSelectActivity_ extends SchoolSelectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped only while init_ registers this page, then restored so
        // that later pages register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_schoolselect);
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
        // press calls it here; the key still reaches the base handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        areaLayout = ((LinearLayout) hasViews.findViewById(R.id.llAreaSelect));
        areaText = ((TextView) hasViews.findViewById(R.id.areaText));
        searchInput = ((EditText) hasViews.findViewById(R.id.searchInput));
        schoolList = ((ListView) hasViews.findViewById(R.id.schoolList));
        clearIcon = ((ImageView) hasViews.findViewById(R.id.icClear));
        {
            // Looked up again by id to attach the listener; it is the same view that was bound to
            // areaLayout above.
            View view = hasViews.findViewById(R.id.llAreaSelect);
            if (view!= null) {
                view.setOnClickListener(new SchoolSelectClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.icClear);
            if (view!= null) {
                view.setOnClickListener(new SchoolSelectClickListener2(this));
            }
        }
        // The item and search listeners are attached only when those views exist in the layout.
        if (schoolList!= null) {
            schoolList.setOnItemClickListener(new SchoolItemClickListener(this));
        }
        if (searchInput!= null) {
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change to the search text, including clearing it, is passed to
                    // onSearchChanged with the full current text.
                    SchoolSelectActivity_.this.onSearchChanged(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        afterViews();
    }

}
