/*
 * Opens ReadDetailsActivity_ for the current article, passing its id under the "id" extra and
 * setting the intent action to "notice".
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.assignhomework.ReadDetailsActivity_;

class PatnumsClickListener implements View.OnClickListener {
    final InfoDetailsPresenter presenter;

    PatnumsClickListener(InfoDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(presenter.activity, ReadDetailsActivity_.class);
        // The id is read at click time, so it reflects whatever the presenter's data holds then.
        intent.putExtra("id", presenter.data.getId());
        intent.setAction("notice");
        presenter.activity.startActivity(intent);
    }
}
