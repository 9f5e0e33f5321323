/*
 * Takes message 0 carrying a JSONArray of exam records. It either switches the controller's
 * empty-state view or installs a new GradeRecordAdapter on the controller's list; in both cases it
 * then reports 1 to the callback and ends the pull-to-refresh. Other message codes are ignored.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.publishgrades.adapter.GradeRecordAdapter;
import cn.meltania.gyy.tv.util.CommonUtils;

import org.json.JSONArray;

class GradeStatHandler extends Handler {
    final GradeStatController controller;

    GradeStatHandler(GradeStatController controller) {
        this.controller = controller;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                JSONArray root = (JSONArray) msg.obj;
                if (root.length() <= 0) {
                    CommonUtils.switchEmptyState(this.controller.rootView, R.id.ll_default_gradeTongJi, "6");
                } else {
                    // Each load builds a new adapter and replaces the one set by an earlier load.
                    this.controller.adapter = new GradeRecordAdapter(this.controller.activity, root);
                    this.controller.listView.setAdapter(this.controller.adapter);
                }
                this.controller.callback.onResult(1);
                this.controller.listView.onRefreshComplete();
                return;
            default:
                return;
        }
    }
}
