/*
 * Runs when the user confirms deleting their own post: it hands the post's uiid to the adapter's
 * handler as message 5 and closes the dialog.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class ConfirmDeletePostListener implements View.OnClickListener {

    final DeletePostListener parent;
    private final JSONObject post;

    ConfirmDeletePostListener(DeletePostListener parent, JSONObject post) {
        this.parent = parent;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // what 5 is the delete code; the handler gets only the uiid string, not the row position.
        Message myMessage = parent.owner.handler.obtainMessage(5);
        myMessage.obj = JsonUtils.getString(post, "uiid");
        parent.owner.handler.sendMessage(myMessage);
        DialogHelper.dismissDialog();
    }
}
