/*
 * A settings screen that opens four further screens: school and class info, contact info, account
 * change and password change. Each public method takes a View so it fits the signature Android
 * uses for click handlers, and each builds an explicit Intent that the private launch helper
 * starts.
 */
package cn.meltania.gyy.tv.activity.setting.personalinfo;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.setting.contactway.ContactInfoActivity;
import cn.meltania.gyy.tv.activity.setting.mdfaccount.ChangeAccountFirstStepActivity;
import cn.meltania.gyy.tv.activity.setting.modifypassword.PasswordChangeActivity;
import cn.meltania.gyy.tv.activity.setting.schoolclass.SchoolClassActivity_;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseActionBarActivity {

    /**
     * Single place where every navigation Intent is started, so each handler only chooses the
     * target screen.
     */
    private void launch(Intent it) {
        startActivity(it);
    }

    public void toBaseInfo(View view) {
        // The target is the underscore subclass, not the plain annotated class, because that
        // subclass does the layout setup at runtime.
        launch(new Intent(this, SchoolClassActivity_.class));
    }

    public void toContactWay(View view) {
        launch(new Intent(this, ContactInfoActivity.class));
    }

    public void toModifyAccount(View view) {
        launch(new Intent(this, ChangeAccountFirstStepActivity.class));
    }

    public void toModifyPasswd(View view) {
        launch(new Intent(this, PasswordChangeActivity.class));
    }
}
