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

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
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
        userInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.mChangeClass_ll));
        evaluateLayout = ((RelativeLayout) hasViews.findViewById(R.id.mPjxs_rl));
        parentMeetingBadge = ((TextView) hasViews.findViewById(R.id.mJzhPromptDot_tv));
        settingIcon = ((ImageView) hasViews.findViewById(R.id.mSetIcon_iv));
        evaluatedLayout = ((LinearLayout) hasViews.findViewById(R.id.mSetting_ll));
        avatarImage = ((RoundedImageView) hasViews.findViewById(R.id.mUserAvatar_riv));
        courseBadge = ((TextView) hasViews.findViewById(R.id.item_count_kcb));
        settingLayout = ((LinearLayout) hasViews.findViewById(R.id.mIsSchoolNotice_ll));
        courseLayout = ((RelativeLayout) hasViews.findViewById(R.id.mKcb_rl));
        schoolNoticeLayout = ((LinearLayout) hasViews.findViewById(R.id.mIsHomework_ll));
        classIcon = ((ImageView) hasViews.findViewById(R.id.ivProgress));
        homeworkLayout = ((LinearLayout) hasViews.findViewById(R.id.mIsEvaluated_ll));
        dotBadge = ((TextView) hasViews.findViewById(R.id.mGdPromptDot_tv));
        scoreText = ((TextView) hasViews.findViewById(R.id.mIsEvaluated_tv));
        countText = ((TextView) hasViews.findViewById(R.id.tvSwitchClass));
        changeClassLayout = ((RelativeLayout) hasViews.findViewById(R.id.rlMainAcb));
        userNameText = ((TextView) hasViews.findViewById(R.id.mUserName_tv));
        publishNoticeLayout = ((RelativeLayout) hasViews.findViewById(R.id.mFbtz_rl));
        chatBadge = ((TextView) hasViews.findViewById(R.id.mLxjzPromptDot_tv));
        noticeBadge = ((TextView) hasViews.findViewById(R.id.item_count_fbtz));
        arrowIcon = ((ImageView) hasViews.findViewById(R.id.ivChangeClass));
        changeClassDot = ((ImageView) hasViews.findViewById(R.id.ivDot));
        rollcallLayout = ((RelativeLayout) hasViews.findViewById(R.id.mKtdm_rl));
        classNameText = ((TextView) hasViews.findViewById(R.id.mClassName_tv));
        homeworkText = ((TextView) hasViews.findViewById(R.id.mIsSchoolNotice_tv));
        publishGradesLayout = ((RelativeLayout) hasViews.findViewById(R.id.mGbcj_rl));
        moreLayout = ((RelativeLayout) hasViews.findViewById(R.id.mGd_rl));
        homeworkAssignLayout = ((RelativeLayout) hasViews.findViewById(R.id.mBzzy_rl));
        levelText = ((TextView) hasViews.findViewById(R.id.tvTeaLevel));
        parentMeetingLayout = ((RelativeLayout) hasViews.findViewById(R.id.mJzh_rl));
        attendanceText = ((TextView) hasViews.findViewById(R.id.mIsHomework_tv));
        contactParentsLayout = ((RelativeLayout) hasViews.findViewById(R.id.mLxjz_rl));
        if (rollcallLayout!= null) {
            rollcallLayout.setOnClickListener(new KtdmClickListener(this));
        }
        if (homeworkAssignLayout!= null) {
            homeworkAssignLayout.setOnClickListener(new BzzyClickListener(this));
        }
        if (evaluateLayout!= null) {
            evaluateLayout.setOnClickListener(new PjxsClickListener(this));
        }
        if (contactParentsLayout!= null) {
            contactParentsLayout.setOnClickListener(new LxjzClickListener(this));
        }
        if (publishNoticeLayout!= null) {
            publishNoticeLayout.setOnClickListener(new FbtzClickListener(this));
        }
        if (publishGradesLayout!= null) {
            publishGradesLayout.setOnClickListener(new GbcjClickListener(this));
        }
        if (courseLayout!= null) {
            courseLayout.setOnClickListener(new KcbClickListener(this));
        }
        if (parentMeetingLayout!= null) {
            parentMeetingLayout.setOnClickListener(new JzhClickListener(this));
        }
        if (moreLayout!= null) {
            moreLayout.setOnClickListener(new GdClickListener(this));
        }
        if (homeworkLayout!= null) {
            homeworkLayout.setOnClickListener(new IsEvaluatedClickListener(this));
        }
        if (schoolNoticeLayout!= null) {
            schoolNoticeLayout.setOnClickListener(new IsHomeworkClickListener(this));
        }
        if (settingLayout!= null) {
            settingLayout.setOnClickListener(new IsSchoolNoticeClickListener(this));
        }
        if (userInfoLayout!= null) {
            userInfoLayout.setOnClickListener(new ChangeClassClickListener(this));
        }
        if (evaluatedLayout!= null) {
            evaluatedLayout.setOnClickListener(new SettingClickListener(this));
        }
        if (avatarImage!= null) {
            avatarImage.setOnClickListener(new UserAvatarClickListener(this));
        }
        onViewsReady();
    }

}
