/*
 * Confirms grade publishing from the tip dialog, reaching the grade fragment through the listener
 * that opened the dialog: the presenter publishes the scores, then the dialog is dismissed.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class ConfirmPublishListener implements View.OnClickListener
{
    final PublishGradeListener parent;

    ConfirmPublishListener(PublishGradeListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.fragment.presenter.publishScores();
        DialogHelper.dismissDialog();
    }
}
