package cn.meltania.gyy.tv.activity.setting.contactway;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final ContactInfoView view;

    EditClickListener(ContactInfoView init) {
        this.view = init;
    }

    public void onClick(View v) {
        view.showEditMode();
    }
}
