/*
 * Starts a reply to the post from the popup's comment entry: it closes the popup and sends message
 * 3 with the row position and the post's uiid.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ReplyClickListener implements View.OnClickListener {

    final CommentClickListener parent;
    private final JSONObject post;
    private final int position;

    ReplyClickListener(CommentClickListener parent, JSONObject post, int position) {
        this.parent = parent;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Uses the popup stored on the adapter by showCommentPopup, which is the one currently
        // open.
        parent.owner.popupWindow.dismiss();
        // replyId stays on the adapter after the message is sent.
        parent.owner.replyId = JsonUtils.getString(post, "uiid");

        Message myMessage = parent.owner.handler.obtainMessage(3);

        Map replyMap = new HashMap();
        replyMap.put("position", String.valueOf(position));
        replyMap.put("replyId", parent.owner.replyId);

        myMessage.obj = replyMap;
        parent.owner.handler.sendMessage(myMessage);
    }
}
