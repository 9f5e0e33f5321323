/*
 * Closes the reply input whenever the list's scroll state changes, hiding both the input layout
 * and the soft keyboard; onScroll does nothing.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.view.View;
import android.widget.AbsListView;

import cn.meltania.gyy.tv.util.KeyboardUtil;

class ScrollListener implements AbsListView.OnScrollListener {
    final ClassCirclePresenter presenter;

    ScrollListener(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every state change, including a return to idle, so any scroll hides an open
        // reply box; its text is not cleared.
        presenter.replyInputLayout.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(presenter.activity, presenter.replyInput);
    }
}
