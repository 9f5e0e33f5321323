/*
 * Binds SchoolClassActivity to its layout: it subclasses the activity, looks up each view by id
 * when the content view is set, and attaches the click and check listeners that lead back into the
 * activity's handlers. onCreate makes its own OnViewChangedNotifier the current one while the
 * superclass onCreate runs, so this activity is registered on it, then restores the previous
 * notifier and sets the layout. Every setContentView overload notifies that notifier, which calls
 * onViewChanged; onViewChanged ends with initAfterViews, which starts the first refresh.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

import com.personal.view.RoundedImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolClassActivity_
        extends cn.meltania.gyy.tv.activity.setting.schoolclass.SchoolClassActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Listeners registered while this notifier is the current one are attached to it, and it is
     * the one notified from setContentView.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround super.onCreate: registration goes to whichever notifier is
        // current, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Set after super.onCreate, so initData has built the presenter and data before
        // onViewChanged leads to the refresh.
        setContentView(R.layout.activity_teacher_school_class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is an unrepeated back key turned into onBackPressed; the key
        // still goes on to super afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is not in the layout; the listener wiring below checks
        // each view before using it.
        sexText = ((TextView) hasViews.findViewById(R.id.mUserSex_tv));
        classText = ((TextView) hasViews.findViewById(R.id.mUserClass_tv));
        maleRadio = ((RadioButton) hasViews.findViewById(R.id.mUserSexMale_rb));
        dutyText = ((TextView) hasViews.findViewById(R.id.mUserDuty_tv));
        uploadHeadButton = ((Button) hasViews.findViewById(R.id.mUserUploadHead_btn));
        splitDutyIcon = ((ImageView) hasViews.findViewById(R.id.ivSplitDuty));
        subjectsText = ((TextView) hasViews.findViewById(R.id.mUserSubjects_tv));
        errSubmitButton = ((Button) hasViews.findViewById(R.id.mUserErrSubmit_btn));
        nameText = ((TextView) hasViews.findViewById(R.id.mUserName_tv));
        femaleRadio = ((RadioButton) hasViews.findViewById(R.id.mUserSexFemale_rb));
        schoolSelectText = ((TextView) hasViews.findViewById(R.id.mUserSchoolSelect_tv));
        infoScrollView = ((ScrollView) hasViews.findViewById(R.id.mUserInfo_sv));
        sexGroup = ((RadioGroup) hasViews.findViewById(R.id.mUserSexSelect_rg));
        schoolText = ((TextView) hasViews.findViewById(R.id.mUserScholl_tv));
        gradeText = ((TextView) hasViews.findViewById(R.id.mUserGradeSelect_tv));
        codeText = ((TextView) hasViews.findViewById(R.id.mUserCode_tv));
        subjectSelectText = ((TextView) hasViews.findViewById(R.id.mUserSubjectSelect_tv));
        reportErrLayout = ((LinearLayout) hasViews.findViewById(R.id.mUserReportErr_ll));
        dutyLayout = ((LinearLayout) hasViews.findViewById(R.id.llDuty));
        classSelectText = ((TextView) hasViews.findViewById(R.id.mUserClassSelect_tv));
        nameInput = ((EditText) hasViews.findViewById(R.id.mUserNameInput_et));
        dutySelectText = ((TextView) hasViews.findViewById(R.id.mUserDutySelect_tv));
        infoReportButton = ((Button) hasViews.findViewById(R.id.mUserInfoReport_btn));
        headImage = ((RoundedImageView) hasViews.findViewById(R.id.mUserInfoHead_rdiv));
        // The error submit button saves the profile, while the upload head button, through
        // SubmitClickListener, opens the photo dialog.
        if (errSubmitButton != null) {
            errSubmitButton.setOnClickListener(new SaveClickListener(this));
        }
        {
            // The action bar's left item toggles back to the info view or closes the activity.
            View view = hasViews.findViewById(R.id.actionbar_ll_left);
            if (view != null) {
                view.setOnClickListener(new ToggleInfoClickListener(this));
            }
        }
        if (infoReportButton != null) {
            infoReportButton.setOnClickListener(new ReportErrClickListener(this));
        }
        if (uploadHeadButton != null) {
            uploadHeadButton.setOnClickListener(new SubmitClickListener(this));
        }
        if (maleRadio != null) {
            maleRadio.setOnCheckedChangeListener(new SexMaleCheckListener(this));
        }
        if (femaleRadio != null) {
            femaleRadio.setOnCheckedChangeListener(new SexFemaleCheckListener(this));
        }
        // Runs last, so every field above is assigned before the refresh message is queued.
        initAfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views already exist when onViewChanged
        // looks them up.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

}
