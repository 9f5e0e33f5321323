/*
 * Validates the exam choice before moving on: the subject id is checked first, then the exam id,
 * and each empty value shows its own toast. Only when both are set does the presenter hide the
 * publish row and reveal the next one with an animation.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;

import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitGradeListener implements View.OnClickListener
{
    final GradeFragment fragment;

    SubmitGradeListener(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (StringUtils.isEmpty(fragment.model.getSubjectId()))
        {
            ToastUtil.showToast(fragment.getActivity(), "未选择考试科目");
        }
        else if (StringUtils.isEmpty(fragment.model.getExamId()))
        {
            ToastUtil.showToast(fragment.getActivity(), "请选择考试名称");
        }
        else
        {
            fragment.presenter
                    .hideRowWithAnimation(fragment.publishLayout, fragment.nextLayout);
        }
    }
}
