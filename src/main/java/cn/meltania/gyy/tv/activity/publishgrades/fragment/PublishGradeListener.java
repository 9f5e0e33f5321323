/*
 * Starts grade publishing from its button after two checks in order, network first and then that
 * no student is left unscored; a failing check shows a toast and stops. After both pass it
 * prepares the submission and asks for confirmation, and the confirm listener does the actual
 * publish.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ToastUtil;

class PublishGradeListener implements View.OnClickListener
{
    final GradeFragment fragment;

    PublishGradeListener(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (!CommonUtils.isNetworkAvailable(fragment.getActivity()))
        {
            ToastUtil.showToast(fragment.getActivity(), "当前网络暂不可用,请检查你的网络设置");
            return;
        }

        if (fragment.presenter.hasUnscoredStudent())
        {
            ToastUtil.showToast(fragment.getActivity(), "还有未打分的学生");
            return;
        }

        // Submission is prepared before the dialog opens, so the confirm button only has to call
        // publishScores.
        fragment.presenter.prepareScoreSubmission();

        DialogHelper.showTipDialog(
                fragment.getActivity(),
                "公布成绩",
                "立即公布？",
                "",
                "",
                new ConfirmPublishListener(this));
    }
}
