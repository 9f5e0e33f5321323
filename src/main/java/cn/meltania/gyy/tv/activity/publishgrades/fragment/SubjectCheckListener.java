/*
 * Sets the grade model's subject id when a subject radio button is checked, finding the button in
 * the fragment's root view by the checked id and using its label as the lookup key.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.util.ToastUtil;

/**
 * Maps the selected subject's label to a code through ChatState.courseIds, keyed by the button
 * text.
 */
class SubjectCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final GradeFragment fragment;

    SubjectCheckListener(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        RadioButton group1 = (RadioButton) fragment.rootView.findViewById(checkedId);
        String subject = group1.getText().toString();
        // For a label with no entry, the toast is shown and the subject id keeps its previous
        // value, which the submit check may still find empty.
        if (ChatState.courseIds.containsKey(subject))
        {
            fragment.model.setSubjectId((String) ChatState.courseIds.get(subject));
        }
        else
        {
            ToastUtil.showToast(fragment.getActivity(), "当前用户未添加课程，请联系客服");
        }

    }
}
