/*
 * Runs when a class master confirms deleting another member's topic. It sends the same message 5
 * with the post's uiid, so the handler cannot tell it apart from deleting one's own post.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class ConfirmDeleteTopicListener implements View.OnClickListener {

    final DeleteTopicListener parent;
    private final JSONObject post;

    ConfirmDeleteTopicListener(DeleteTopicListener parent, JSONObject post) {
        this.parent = parent;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        Message myMessage = parent.owner.handler.obtainMessage(5);

        myMessage.obj = JsonUtils.getString(post, "uiid");
        parent.owner.handler.sendMessage(myMessage);
        // The dialog is dismissed right after the message is queued; the handler processes the
        // message later on its own looper.
        DialogHelper.dismissDialog();
    }
}
