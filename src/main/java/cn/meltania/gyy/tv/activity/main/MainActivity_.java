/*
 * Subclass of MainActivity based on AndroidAnnotations that binds the layout's views to
 * MainActivity's fields and attaches click listeners. onCreate makes this activity's notifier
 * current while it registers itself and runs super.onCreate, then restores the previous notifier
 * and sets the layout. Each setContentView override fires the notifier, which calls onViewChanged
 * to look up the views, attach the listeners and finally call onViewsReady. Because views are
 * bound only after super.onCreate returns, MainActivity's onCreate sees these fields still unset.
 */
package cn.meltania.gyy.tv.activity.main;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import com.personal.view.RoundedImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends cn.meltania.gyy.tv.activity.main.MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier, so the listeners registered during this activity's onCreate are
     * fired only by its own setContentView calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, any registerOnViewChangedListener call, including the
        // one in init_ and any made inside super.onCreate, attaches to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView, so registrations from other
        // components are not caught by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and the setContentView override below then
        // triggers onViewChanged.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView variants notify, so a content change made through any of them binds
     * the views again and attaches new listeners.
     */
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
        // On SDKs older than ECLAIR, the first non-repeated back key press is routed to
        // onBackPressed. On newer SDKs the event goes straight to the superclass.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not always match their view ids. For example, mUserInf_ll is bound to
        // mChangeClass_ll, mChangeClass_ll to rlMainAcb, mAttendance_tv to mIsHomework_tv and
        // isHomework_tv to mIsSchoolNotice_tv. HomeStatusCallBack writes to these fields, so check
        // the id before renaming anything.
        mUserInf_ll = ((LinearLayout) hasViews.findViewById(R.id.mChangeClass_ll));
        mPjxs_rl = ((RelativeLayout) hasViews.findViewById(R.id.mPjxs_rl));
        tvJzh = ((TextView) hasViews.findViewById(R.id.mJzhPromptDot_tv));
        mIcon_iv = ((ImageView) hasViews.findViewById(R.id.mSetIcon_iv));
        mSetting_ll = ((LinearLayout) hasViews.findViewById(R.id.mSetting_ll));
        mUserAvatar_riv = ((RoundedImageView) hasViews.findViewById(R.id.mUserAvatar_riv));
        mKcb_tv = ((TextView) hasViews.findViewById(R.id.item_count_kcb));
        mIsSchoolNotice_ll = ((LinearLayout) hasViews.findViewById(R.id.mIsSchoolNotice_ll));
        mKcb_rl = ((RelativeLayout) hasViews.findViewById(R.id.mKcb_rl));
        mIsHomework_ll = ((LinearLayout) hasViews.findViewById(R.id.mIsHomework_ll));
        mFlash_iv = ((ImageView) hasViews.findViewById(R.id.ivProgress));
        mIsEvaluated_ll = ((LinearLayout) hasViews.findViewById(R.id.mIsEvaluated_ll));
        tvDot = ((TextView) hasViews.findViewById(R.id.mGdPromptDot_tv));
        tvScore = ((TextView) hasViews.findViewById(R.id.mIsEvaluated_tv));
        mCount_tv = ((TextView) hasViews.findViewById(R.id.tvSwitchClass));
        mChangeClass_ll = ((RelativeLayout) hasViews.findViewById(R.id.rlMainAcb));
        teacher_name_tv = ((TextView) hasViews.findViewById(R.id.mUserName_tv));
        mFbtz_rl = ((RelativeLayout) hasViews.findViewById(R.id.mFbtz_rl));
        tvLxjz = ((TextView) hasViews.findViewById(R.id.mLxjzPromptDot_tv));
        tvFbtz = ((TextView) hasViews.findViewById(R.id.item_count_fbtz));
        mArrow_iv = ((ImageView) hasViews.findViewById(R.id.ivChangeClass));
        mDot_iv = ((ImageView) hasViews.findViewById(R.id.ivDot));
        mKtdm_rl = ((RelativeLayout) hasViews.findViewById(R.id.mKtdm_rl));
        class_name_tv = ((TextView) hasViews.findViewById(R.id.mClassName_tv));
        isHomework_tv = ((TextView) hasViews.findViewById(R.id.mIsSchoolNotice_tv));
        mGbcj_rl = ((RelativeLayout) hasViews.findViewById(R.id.mGbcj_rl));
        mGd_rl = ((RelativeLayout) hasViews.findViewById(R.id.mGd_rl));
        mBzzy_rl = ((RelativeLayout) hasViews.findViewById(R.id.mBzzy_rl));
        isEvaluated_tv = ((TextView) hasViews.findViewById(R.id.tvTeaLevel));
        mJzh_rl = ((RelativeLayout) hasViews.findViewById(R.id.mJzh_rl));
        mAttendance_tv = ((TextView) hasViews.findViewById(R.id.mIsHomework_tv));
        mLxjz_rl = ((RelativeLayout) hasViews.findViewById(R.id.mLxjz_rl));
        // Each listener is attached only if the view exists in the current layout, so a layout
        // without one of these ids leaves that field null without crashing here.
        if (mKtdm_rl!= null) {
            mKtdm_rl.setOnClickListener(new ViewClickListener1(this));
        }
        if (mBzzy_rl!= null) {
            mBzzy_rl.setOnClickListener(new ViewClickListener2(this));
        }
        if (mPjxs_rl!= null) {
            mPjxs_rl.setOnClickListener(new ViewClickListener3(this));
        }
        if (mLxjz_rl!= null) {
            mLxjz_rl.setOnClickListener(new LxjzClickListener(this));
        }
        if (mFbtz_rl!= null) {
            mFbtz_rl.setOnClickListener(new FbtzClickListener(this));
        }
        if (mGbcj_rl!= null) {
            mGbcj_rl.setOnClickListener(new GbcjClickListener(this));
        }
        if (mKcb_rl!= null) {
            mKcb_rl.setOnClickListener(new KcbClickListener(this));
        }
        if (mJzh_rl!= null) {
            mJzh_rl.setOnClickListener(new JzhClickListener(this));
        }
        if (mGd_rl!= null) {
            mGd_rl.setOnClickListener(new GdClickListener(this));
        }
        if (mIsEvaluated_ll!= null) {
            mIsEvaluated_ll.setOnClickListener(new ViewClickListener4(this));
        }
        if (mIsHomework_ll!= null) {
            mIsHomework_ll.setOnClickListener(new ViewClickListener5(this));
        }
        if (mIsSchoolNotice_ll!= null) {
            mIsSchoolNotice_ll.setOnClickListener(new ViewClickListener6(this));
        }
        if (mUserInf_ll!= null) {
            mUserInf_ll.setOnClickListener(new ViewClickListener7(this));
        }
        if (mSetting_ll!= null) {
            mSetting_ll.setOnClickListener(new ViewClickListener8(this));
        }
        if (mUserAvatar_riv!= null) {
            mUserAvatar_riv.setOnClickListener(new ViewClickListener9(this));
        }
        // Runs last, after every field is bound and every listener is attached.
        onViewsReady();
    }

}
