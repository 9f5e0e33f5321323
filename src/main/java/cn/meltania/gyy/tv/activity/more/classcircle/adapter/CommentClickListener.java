/*
 * Opens the like/comment popup for one post when its comment button is tapped. It passes fresh
 * like and reply listeners that share this post, its row position and its row holder.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentClickListener implements View.OnClickListener {

    final ClassCircleAdapter owner;
    private final DynamicViewHolder holder;
    private final JSONObject post;
    private final int position;
    private final JSONArray reviews;

    CommentClickListener(ClassCircleAdapter owner, DynamicViewHolder holder, JSONObject post, int position, JSONArray reviews) {
        this.owner = owner;
        this.holder = holder;
        this.post = post;
        this.position = position;
        this.reviews = reviews;
    }

    @Override
    public void onClick(View view) {
        // New listeners per tap; they act on the post bound when this listener was made.
        LikeCheckedListener likeCheckedListener = new LikeCheckedListener(this, post, position, holder, reviews);
        ReplyClickListener replyClickListener = new ReplyClickListener(this, post, position);
        // The tag, set by getView and LikeCheckedListener, is "1" when the user has liked the
        // post; any other value opens the popup unchecked.
        String tag = (String) holder.commentButton.getTag();
        owner.showCommentPopup(holder.commentButton, "1".equals(tag), likeCheckedListener, replyClickListener);
    }
}
