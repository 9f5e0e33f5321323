/*
 * Runs UI updates posted by the request callbacks. Message 1 means the results changed, and
 * message 0 means the hot words were loaded.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class SearchHandler extends Handler {

    final SearchController controller;

    SearchHandler(SearchController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // results updated
            case 1:
                // Pull-to-refresh in both directions is enabled only while there are results; an
                // empty result set turns it off again. Message codes other than 0 and 1 are
                // ignored.
                if (this.controller.state.getResults().size() > 0) {
                    this.controller.resultList.setMode(Mode.BOTH);
                } else {
                    this.controller.resultList.setMode(Mode.DISABLED);
                }

                this.controller.adapter.notifyDataSetChanged();
                break;
            // hot words loaded
            case 0:
                this.controller.showHotWords();
                break;
        }

    }
}
