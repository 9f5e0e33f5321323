/*
 * Forwards a click on the clear-all view to the activity's onDelAllClicked, passing the clicked
 * view so its id can be checked.
 */
package cn.meltania.gyy.tv.activity.common.input;

import android.view.View;

class DelAllClickListener implements View.OnClickListener {
    private final InputActivity_ activity;

    DelAllClickListener(InputActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDelAllClicked(view);
    }

}
