/*
 * Runs the grade screen's UI updates by message code. 0 appends a pressed key to the score input,
 * 1 builds or refreshes the student score grid, and 2 shows the keyboard popup at the bottom of
 * the root view. -1 clears the input back to its placeholder, and 3 resets scores and the chosen
 * exam. Any other code is ignored.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;

import cn.meltania.gyy.tv.activity.publishgrades.adapter.ScoreAdapter;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.util.ToastUtil;

class PublishGradesHandler extends Handler
{
    final GradeFragment fragment;

    PublishGradesHandler(GradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            // The sender must put the pressed button in obj; its label is the text that gets
            // appended.
            Button numButton = (Button) msg.obj;
            // Input is capped at 7 characters: at length 6 one more key is accepted, and at length
            // 7 a toast is shown instead.
            if (fragment.model.getInputScore().length() < 7)
            {
                fragment.model.appendInputScore(numButton.getText().toString());
                fragment.scoreInput.setText(fragment.model.getInputScore());
            } else
            {
                ToastUtil.showToast(fragment.getActivity(), "长度超过限制");
            }
            break;
        case 1:
            // The adapter is created once, with this handler and the shared participants list;
            // later messages only notify it.
            if (fragment.gradeAdapter == null)
            {
                fragment.gradeAdapter = new ScoreAdapter(
                        fragment.getActivity(),
                        DataCache.participants,
                        this,
                        fragment.model);
                fragment.studentGrid.setAdapter(fragment.gradeAdapter);
            } else
            {
                fragment.gradeAdapter.notifyDataSetChanged();
            }
            break;
        case 2:
            fragment.keyboardPopup.showAtLocation(
                    fragment.rootView,
                    Gravity.BOTTOM,
                    -1,
                    -2);
            break;
        case -1:
            fragment.model.clearInputScore();
            fragment.scoreInput.setText("请输入分数");
            break;
        case 3:
            fragment.presenter.clearScores();
            fragment.model.setExamId("");
            fragment.testNameView.setText("");
            break;
        }
    }
}
