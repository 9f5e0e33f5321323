/*
 * Starts a reply to an existing comment when a comment row is tapped. It sends message 3 like
 * ReplyClickListener, but adds preId, the tapped comment's uiid. It sends nothing when the tapped
 * comment is the user's own.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ReviewItemClickListener implements AdapterView.OnItemClickListener {

    final ClassCircleAdapter owner;
    private final JSONObject post;
    private final JSONArray reviews;
    private final int position;

    ReviewItemClickListener(ClassCircleAdapter owner, JSONObject post, JSONArray reviews, int position) {
        this.owner = owner;
        this.post = post;
        this.reviews = reviews;
        this.position = position;
    }

    /**
     * The position parameter is the tapped comment's index in reviews; this.position, the field,
     * is the post's row position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.replyId = JsonUtils.getString(post, "uiid");
        JSONObject jsonReview = JsonUtils.getJsonObjectAt(reviews, position);
        String preId = JsonUtils.getString(jsonReview, "uiid");
        // The user id is read from preferences on each tap, not taken from the adapter, and
        // compared with the comment's reviewUserid.
        String userId = PreferenceStore.getInstance().getString(owner.activity, "userId");
        String name = JsonUtils.getString(jsonReview, "reviewUserid");
        if (!userId.equals(name)) {//如果不是自己
            Message myMessage = owner.handler.obtainMessage(3);

            Map replyMap = new HashMap();
            replyMap.put("position", String.valueOf(this.position));
            replyMap.put("replyId", owner.replyId);
            replyMap.put("preId", preId);

            myMessage.obj = replyMap;
            owner.handler.sendMessage(myMessage);
        }

    }
}
