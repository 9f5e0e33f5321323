/*
 * Cancels the current DialogHelper.commonDialog; the score-lack dialog's OK button uses it.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;

class ScoreLackCancelListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogHelper.commonDialog.cancel();
    }
}
