/*
 * Click handler that opens the score explanation screen by launching the ScoreExplainActivity_
 * subclass, so its view binding runs in onCreate.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.content.Intent;
import android.view.View;

class ExplainClickListener implements View.OnClickListener {
    final ScoreDetailsActivity activity;

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ScoreExplainActivity_.class));
    }

    ExplainClickListener(ScoreDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
