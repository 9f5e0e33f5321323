/*
 * Scroll listener that loads older chat history into a ChatPActivity when the list comes to rest
 * at its top. After each idle it saves the scroll position.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.widget.AbsListView;
import android.widget.Toast;

/**
     * 滚动到顶部时加载更早的记录
     */
    class ChatScrollListener implements AbsListView.OnScrollListener {
    	final ChatPActivity owner;

        ChatScrollListener(ChatPActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Only the idle state is handled, so a fling triggers one check when it stops rather
            // than one on every frame.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (view.getFirstVisiblePosition() == 0) {
                    if (!owner.loading) {
                        owner.loading = true;
                    }
                    // While more history remains, the page index is advanced before loadHistory is
                    // called. Otherwise the header is removed, a toast says there are no earlier
                    // records, and loading is cleared.
                    if (!owner.allHistoryLoaded) {
                        owner.pageIndex += 1;
                        owner.loadHistory();
                    } else {
                        owner.messageList.removeHeaderView(owner.headerView);
                        Toast.makeText(owner, "没有更早的记录了", Toast.LENGTH_SHORT).show();
                        owner.loading = false;
                    }
                }

                // The first visible row and its pixel offset are saved on every idle, at the top
                // or not. getChildAt(0) is null when the list shows no rows.
                owner.scrollPosition = owner.messageList.getFirstVisiblePosition();
                owner.scrollOffset = owner.messageList.getChildAt(0).getTop();
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
