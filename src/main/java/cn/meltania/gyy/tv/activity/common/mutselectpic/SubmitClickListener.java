/*
 * Sends the header-button click to navigateByAction together with the action the picture screen
 * read from its intent.
 */
package cn.meltania.gyy.tv.activity.common.mutselectpic;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final ImgSelectActivity activity;

    SubmitClickListener(ImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.navigateByAction(activity.action);
    }

}
