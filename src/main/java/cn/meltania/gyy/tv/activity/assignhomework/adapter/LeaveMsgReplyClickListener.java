/*
 * On a tap of a comment's reply icon, sends message what=1 to the list's handler, carrying the
 * comment's JSON unless the comment was written by the logged-in user.
 */
package cn.meltania.gyy.tv.activity.assignhomework.adapter;

import android.view.View;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.json.JSONObject;

/**
 * 回复等留言
 */
class LeaveMsgReplyClickListener implements View.OnClickListener {
    final LeaveMsgAdapter adapter;
    private final int position;

    LeaveMsgReplyClickListener(LeaveMsgAdapter adapter,int position) {
        this.adapter = adapter;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        JSONObject json = (JSONObject) adapter.getItem(position);
        String targetId = JsonUtils.getString(json, "reviewUserid");
        String userId = PreferenceStore.getInstance().getString(adapter.context, "userId");
        // When the stored userId equals the comment's reviewUserid, the message carries null
        // instead of the JSON, so the receiver gets no comment object for the user's own comment.
        if (userId.equals(targetId)) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(1, null));
        } else {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(1, json));
        }
    }
}
