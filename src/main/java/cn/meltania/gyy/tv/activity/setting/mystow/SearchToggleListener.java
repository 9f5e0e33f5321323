/*
 * Shows or hides the favourites search bar each time the action bar's right icon is clicked. Any
 * state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.view.View;

/**
 * Description: 搜索按钮点击回调
 */
class SearchToggleListener implements View.OnClickListener {
    private final MyStowActivity activity;

    SearchToggleListener(MyStowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchLayout.getVisibility() == View.VISIBLE) {
            activity.searchLayout.setVisibility(View.GONE);
        } else {
            activity.searchLayout.setVisibility(View.VISIBLE);
        }
    }
}
