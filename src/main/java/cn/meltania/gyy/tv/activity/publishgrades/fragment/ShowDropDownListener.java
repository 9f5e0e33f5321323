/*
 * Opens the exam name drop-down under the exam field, or shows a toast while the model's exam name
 * list is still empty.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;

import cn.meltania.gyy.tv.activity.publishgrades.adapter.ExamNameAdapter;
import cn.meltania.gyy.tv.util.ToastUtil;

class ShowDropDownListener implements View.OnClickListener
{
    final GradeFragment fragment;

    ShowDropDownListener(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.model.getExamNames().size() != 0)
        {
            // A new adapter is set on each open, so the popup lists the names as they are at click
            // time.
            fragment.testTypeList.setAdapter(new ExamNameAdapter(
                    fragment.getActivity(),
                    fragment.model.getExamNames()));
            fragment.testTypePopup.showAsDropDown(fragment.testTypeLayout);
        }
        else
        {
            ToastUtil.showToast(fragment.getActivity(), "考试名称未获取，请稍候");
        }
    }
}
