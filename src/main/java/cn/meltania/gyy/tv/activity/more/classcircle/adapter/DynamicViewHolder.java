/*
 * Caches the views of one post row, so getView looks them up once per inflated row and reuses them
 * when the row is recycled.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.customview.NoScrollListView;

import com.personal.view.RoundedImageView;

class DynamicViewHolder {
    final ClassCircleAdapter outer;
    RoundedImageView avatar;
    TextView nameView;
    EmojiTextView contentView;
    TextView timeView;
    TextView deleteView;
    ImageView horizontalImage;
    NoScrollGridView imageGrid;
    LinearLayout extraLayout;
    ImageView splitView;
    /**
     * Its tag ("1" or "0") records whether the current user likes the bound post, and it is read
     * when the popup opens.
     */
    ImageView commentButton;
    LinearLayout likeLayout;
    /**
     * Comma-separated liker names with the user's own name last; LikeCheckedListener edits this
     * text directly.
     */
    TextView likeListView;
    ImageView commentSplit;
    LinearLayout commentsLayout;
    NoScrollListView commentsList;

    DynamicViewHolder(ClassCircleAdapter adapter) {
        outer = adapter;
    }
}
