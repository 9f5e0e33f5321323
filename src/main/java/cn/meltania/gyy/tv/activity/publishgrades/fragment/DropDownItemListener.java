/*
 * Handles a pick in the exam drop-down. Row 0 opens the new-exam dialog with the exam type names,
 * and any other row selects that exam and reloads its past scores. The popup closes either way.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;
import android.widget.AdapterView;

class DropDownItemListener implements AdapterView.OnItemClickListener
{
    final GradeFragment fragment;

    DropDownItemListener(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        if (position == 0)
        {
            fragment.presenter.showNewExamDialog(fragment.model.getExamTypeNames());
            fragment.testTypePopup.dismiss();
        }
        else
        {
            // The position indexes the exam names list, and that name keys the id map; the id is
            // stored in the model before history scores are requested.
            String key = (String) fragment.model.getExamNames().get(position);
            String code = (String) fragment.model.getExamIdMap().get(key);
            fragment.model.setExamId(code);
            fragment.testNameView.setText(key);
            fragment.presenter.requestHistoryScores();
            fragment.testTypePopup.dismiss();
        }

    }
}
