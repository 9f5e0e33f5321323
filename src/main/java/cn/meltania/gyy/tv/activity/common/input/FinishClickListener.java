/*
 * Turns a click into a call to the input activity's finish, which hands the entered text back as
 * the result.
 */
package cn.meltania.gyy.tv.activity.common.input;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final InputActivity activity;

    FinishClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.finish();
    }

}
