/*
 * Handles the like check box in the popup: it tells the handler about the like or unlike and then
 * updates the row in place, without waiting for a reload. The like list text and the comment
 * button's tag are changed directly. The like, divider and extra areas are shown or hidden to
 * match.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class LikeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CommentClickListener parent;
    private final JSONObject post;
    private final int position;
    private final DynamicViewHolder holder;
    private final JSONArray reviews;

    LikeCheckedListener(CommentClickListener parent, JSONObject post, int position, DynamicViewHolder holder, JSONArray reviews) {
        this.parent = parent;
        this.post = post;
        this.position = position;
        this.holder = holder;
        this.reviews = reviews;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Message myMessage = parent.owner.handler.obtainMessage();

        Map infoMap = new HashMap();
        // currentId is shared on the adapter and holds the post last liked or unliked.
        parent.owner.currentId = JsonUtils.getString(post, "uiid");
        infoMap.put("position", String.valueOf(position));
        infoMap.put("replyId", parent.owner.currentId);
        myMessage.obj = infoMap;
        // what 1 means like and 2 means unlike; the tag is kept in step so the next popup opens
        // with the new state.
        if (isChecked) {
            myMessage.what = 1;
            holder.commentButton.setTag("1");
        } else {
            myMessage.what = 2;
            holder.commentButton.setTag("0");
        }
        parent.owner.handler.sendMessage(myMessage);

        //动态点赞相关处理
        String likeListStr = holder.likeListView.getText().toString();
        // Liking appends the user's name, or sets it alone if the list was empty. Unliking cuts
        // the part after the last comma, which is the user's own name because getView puts it
        // last: "A,B,Me" becomes "A,B", and "Me" with no comma becomes "".
        likeListStr = isChecked ? (StringUtils.isEmpty(likeListStr) ? parent.owner.userName : likeListStr + "," + parent.owner.userName) : (!StringUtils.isEmpty(likeListStr) && (likeListStr.indexOf(",") > 0) ? likeListStr.substring(0, likeListStr.lastIndexOf(",")) : "");
        holder.likeListView.setText(likeListStr);
        // With no likers left, the likes and the divider are hidden, and the whole extra area is
        // hidden too when there are no comments.
        if (StringUtils.isEmpty(likeListStr)) {//降赞
            holder.likeLayout.setVisibility(LinearLayout.GONE);
            holder.splitView.setVisibility(View.GONE);
            if (reviews == null || reviews.length() == 0) {
                holder.extraLayout.setVisibility(LinearLayout.GONE);
            }
        } else {//点赞
            // Divider only when comments are also present.
            if (reviews != null && reviews.length() > 0) {
                holder.splitView.setVisibility(View.VISIBLE);
            }
            holder.extraLayout.setVisibility(LinearLayout.VISIBLE);
            holder.likeLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
