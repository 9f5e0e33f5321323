/*
 * Reloads the score statistics by calling the controller's loadScores, the same call a pull-down
 * refresh makes.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GradeStatController controller;

    ReloadClickListener(GradeStatController controller) {
        this.controller = controller;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.controller.loadScores();
    }
}
