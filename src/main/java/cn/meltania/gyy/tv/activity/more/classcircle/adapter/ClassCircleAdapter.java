/*
 * Binds a list of class-circle posts, each a JSONObject, into list rows showing author, text,
 * time, pictures, likes and comments, and wires each row's controls to small listener classes.
 * Those listeners do no network work themselves: they report likes (what 1), unlikes (2), replies
 * (3) and deletions (5) by posting Message objects to the Handler passed in. They also keep shared
 * state on this adapter, such as replyId, currentId and the open popup. Rows are recycled, so
 * getView resets every view it may have changed for an earlier post. The like list text and the
 * comment button's "1"/"0" tag are per-row state that LikeCheckedListener later edits in place.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.common.adapters.ReplyAdapter;
import cn.meltania.gyy.tv.customview.EmojiTextView;
import cn.meltania.gyy.tv.customview.NoScrollGridView;
import cn.meltania.gyy.tv.customview.NoScrollListView;
import cn.meltania.gyy.tv.util.DateUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import com.personal.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCircleAdapter extends BaseAdapter {
    /**
     * Hosting activity; used for inflation, preferences, dialogs and starting the image and
     * profile screens.
     */
    Activity activity = null;
    public boolean enabled = false;
    /**
     * Uiid of the post last replied to (replyId) or last liked or unliked (currentId); written by
     * the reply and like listeners, not read by getView.
     */
    String replyId = "", currentId = "";
    /**
     * Receives every user action from the row listeners as a Message; the adapter never handles
     * these messages itself.
     */
    Handler handler = null;
    /**
     * Raw list whose elements must be JSONObject, read by position; null counts as empty.
     */
    private List items = null;
    /**
     * Holds the comment adapter of the most recently bound row only; each bind with comments
     * replaces it.
     */
    private ReplyAdapter replyAdapter;
    /**
     * Current user's display name from preferences, appended to a row's like list when the user
     * likes that post.
     */
    String userName = "";
    /**
     * Current user id from preferences; compared with a post's publisher to allow deleting, and
     * with like entries to find the user's own like.
     */
    private String userId = "";
    /**
     * Last popup shown by showCommentPopup, kept so ReplyClickListener can dismiss it; replaced by
     * every new popup.
     */
    PopupWindow popupWindow = null;

    public ClassCircleAdapter(Activity activity, List items, Handler handler) {
        super();
        this.activity = activity;
        this.items = items;
        this.handler = handler;
        // Both values are read once here, so a change of logged-in user needs a new adapter.
        userId = PreferenceStore.getInstance().getString(activity, "userId");
        userName = PreferenceStore.getInstance().getString(activity, "userName");
    }

    /**
     * Shows the like/comment popup to the left of the comment button. liked sets the check box
     * before likeListener is attached, so restoring the state does not fire a like or unlike
     * message.
     */
    final void showCommentPopup(View view, boolean liked, CompoundButton.OnCheckedChangeListener likeListener, View.OnClickListener pingListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ppw_classcircle_ep, null);
        CheckBox zanCheckView = (CheckBox) contentView.findViewById(R.id.class_circle_zan);
        // Left padding is the heart icon's bitmap width plus 2 px, so the label starts just after
        // the icon; the comment entry below does the same with its own icon.
        int width = BitmapFactory.decodeResource(activity.getResources(), R.drawable.class_hearrt_white).getWidth();
        zanCheckView.setPadding(width + 2, 0, 0, 0);
        zanCheckView.setChecked(liked);
        zanCheckView.setOnCheckedChangeListener(likeListener);

        View pinglunView = contentView.findViewById(R.id.class_circle_pinglun);
        pinglunView.setPadding(BitmapFactory.decodeResource(activity.getResources(), R.drawable.class_comment_white).getWidth() + 2, 0, 0, 0);
        pinglunView.setOnClickListener(pingListener);

        // Fixed 162 x 37 dp popup.
        popupWindow = new PopupWindow(contentView, ScreenUtils.dpToPx(activity, 162.0F), ScreenUtils.dpToPx(activity, 37.0F), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.style_PopupWindow_classCircle_comment);
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x puts the popup's right edge 5 dp left of the anchor: with density 2 and the anchor at
        // x=900 px, 900 - 324 - 10 = 566. y is the anchor's top plus 5 dp.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() - ScreenUtils.dpToPx(activity, 5.0F), location[1] + ScreenUtils.dpToPx(activity, 5.0F));

    }

    /**
     * Null when there is no list; otherwise the element cast to JSONObject, which throws if the
     * position is out of range or the element is of another type.
     */
    public JSONObject getJsonItem(int position) {
        return items == null ? null : (JSONObject) items.get(position);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getJsonItem(position);
    }

    /**
     * Position doubles as the id, so ids do not follow a post when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one post into a new or recycled row; each branch below sets visibility both ways
     * because a reused row still shows the previous post's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        if (convertView == null) {
            holder = new DynamicViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.adi_pulltorefreshlistview_classcircle_list, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pub_name);
            holder.contentView = (EmojiTextView) convertView.findViewById(R.id.tv_pub_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pub_time);
            holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.llCircleExt);
            holder.splitView = (ImageView) convertView.findViewById(R.id.ivSplit);
            holder.commentButton = (ImageView) convertView.findViewById(R.id.comment_btn);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvDel);
            holder.horizontalImage = (ImageView) convertView.findViewById(R.id.img_horizontal);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.img_grid);
            holder.commentSplit = (ImageView) convertView.findViewById(R.id.iv_split_comments);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_like);
            holder.likeListView = (TextView) convertView.findViewById(R.id.tv_like_list);
            holder.commentsLayout = (LinearLayout) convertView.findViewById(R.id.ll_comments);
            holder.commentsList = (NoScrollListView) convertView.findViewById(R.id.nslvComments);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        holder = (DynamicViewHolder) convertView.getTag();
        JSONObject jsonItem = getJsonItem(position);
        // Clears the comment list first, so a post without reviews never shows comments left by
        // the post this row held before.
        holder.commentsList.setAdapter(new ReplyAdapter(activity, new JSONArray()));

        String userHeadUrl = JsonUtils.getString(jsonItem, "headPictureUrl");
        String username = JsonUtils.getString(jsonItem, "name");
        String pubUserid = JsonUtils.getString(jsonItem, "pubUserid");
        // isMaster is read again on every bind, unlike userId; "1" lets this user delete other
        // members' topics in the branch below.
        String isMaster = PreferenceStore.getInstance().getString(activity, "isMaster");

        //如果是自己发布的动态,可以删除
        if (!StringUtils.isEmpty(pubUserid) && pubUserid.equals(userId)) {
            // Own post gets the plain delete, with a confirmation dialog before anything is sent.
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setText("删除");
            holder.deleteView.setOnClickListener(new DeletePostListener(this, jsonItem));
        } else if ("1".equals(isMaster)) {
            //如果是其他人发布的动态,并且自己是班主任,则可以删除此话题
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setText("删除此话题");
            holder.deleteView.setOnClickListener(new DeleteTopicListener(this, jsonItem));
        } else {
            // Hidden explicitly, or a recycled row would keep a delete button from an earlier
            // post.
            holder.deleteView.setVisibility(View.GONE);
        }

        String name = username;
        // pubUserType "4" marks a parent: the name gets the 家长 suffix and the parent avatar
        // options. Any other type, including a missing one, is shown as a teacher with 老师.
        if ("4".equals(JsonUtils.getString(jsonItem, "pubUserType"))) {
            name = name + "家长";
            ImageLoaderHelper.displayImage(userHeadUrl, holder.avatar, ImageLoaderHelper.parentAvatarOptions);
        } else {
            name = name + "老师";
            ImageLoaderHelper.displayImage(userHeadUrl, holder.avatar, ImageLoaderHelper.teacherAvatarOptions);
        }
        holder.avatar.setTag(userHeadUrl);
        holder.nameView.setText(name);
        holder.contentView.setEmojiText(JsonUtils.getString(jsonItem, "topic"));
        holder.timeView.setText(DateUtils.formatTime(JsonUtils.getString(jsonItem, "pubTime")));

        holder.avatar.setOnClickListener(new OpenProfileListener(this, jsonItem));

        try {
            // No contentPic key hides both picture views; an empty array does the same in the last
            // branch.
            if (!jsonItem.has("contentPic")) {
                holder.imageGrid.setVisibility(View.GONE);
                holder.horizontalImage.setVisibility(View.GONE);
            } else {
                JSONArray images = jsonItem.getJSONArray("contentPic");
                // Exactly one picture is shown large in the single image view and opens the viewer
                // on that picture.
                if (images.length() == 1) {
                    holder.horizontalImage.setVisibility(View.VISIBLE);
                    holder.imageGrid.setVisibility(View.GONE);
                    String imgUrl = images.getString(0);
                    ImageLoaderHelper.loadScaledImage(activity, imgUrl, null, holder.horizontalImage);
                    holder.horizontalImage.setTag(imgUrl);
                    final List imgLIst = new ArrayList();
                    Map map = new HashMap();
                    map.put("path", images.getString(0));
                    map.put("imgID", "0");
                    imgLIst.add(map);
                    holder.horizontalImage.setOnClickListener(new OpenImageListener(this, imgLIst));
                } else if (images.length() > 1) {
                    holder.imageGrid.setVisibility(View.VISIBLE);
                    holder.horizontalImage.setVisibility(View.GONE);
                    List imageList = new ArrayList();
                    final List imgLIst = new ArrayList();
                    for (int i = 0; i < images.length(); i++) {
                        String img = images.getString(i);
                        if (!StringUtils.isEmpty(img)) {
                            imageList.add(images.getString(i));
                            Map map = new HashMap();
                            map.put("path", images.getString(i));
                            map.put("imgID", String.valueOf(i));
                            imgLIst.add(map);
                        }
                    }
                    ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, imageList);
                    holder.imageGrid.setAdapter(imageGridAdapter);
                    holder.imageGrid.setOnItemClickListener(new ImageItemClickListener(this, imgLIst));
                } else {
                    holder.imageGrid.setVisibility(View.GONE);
                    holder.horizontalImage.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray likes = JsonUtils.getJsonArrayField(jsonItem, "likes");
        JSONArray reviews = JsonUtils.getJsonArrayField(jsonItem, "reviews");
        // Reset the like text and the liked tag, since the row may have shown a post the user had
        // liked.
        holder.likeListView.setText("");
        holder.commentButton.setTag("0");
        if (likes.length() > 0) {
            holder.extraLayout.setVisibility(LinearLayout.VISIBLE);
            // Each name is written with a leading comma, and the first comma is cut off when the
            // text is set.
            StringBuilder builder = new StringBuilder();//NameA,NameB,Me
            // Local name, separate from the field userName; set only when the current user's like
            // (reviewType "3" with their id) is found.
            String userName = "";
            for (int i = 0; i < likes.length(); i++) {
                JSONObject jsonLikeItem = null;
                try {
                    jsonLikeItem = likes.getJSONObject(i);
                } catch (JSONException e) {
                    // Entries that are not objects are skipped.
                    continue;
                }
                String reviewType = JsonUtils.getString(jsonLikeItem, "reviewType");//点赞 reviewType=3
                String reviewUserid = JsonUtils.getString(jsonLikeItem, "reviewUserid");
                if ("3".equals(reviewType) && this.userId.equals(reviewUserid)) {
                    userName = JsonUtils.getString(jsonLikeItem, "name");
                } else {
                    builder.append(",");
                    builder.append(JsonUtils.getString(jsonLikeItem, "name"));
                }
            }
            // The user's own name is moved to the end, and the tag becomes "1" so the popup opens
            // checked. Example: likes A, me, B give ",A,B", then ",A,B,Me" and the text "A,B,Me".
            // LikeCheckedListener depends on this order when it removes the last name.
            if (!StringUtils.isEmpty(userName)) {
                builder.append(",").append(userName);//自己点赞
                holder.commentButton.setTag("1");
            }
            // Empty only when every like entry failed to parse.
            if (builder.length() > 0) {
                holder.likeLayout.setVisibility(LinearLayout.VISIBLE);

                holder.likeListView.setText(builder.substring(1));
            } else {
                holder.likeLayout.setVisibility(LinearLayout.GONE);
            }
        } else {
            holder.extraLayout.setVisibility(LinearLayout.GONE);
            holder.likeLayout.setVisibility(LinearLayout.GONE);
        }

        // Comments open the extra area too; the divider between likes and comments shows only when
        // both exist.
        if (reviews.length() > 0) {
            holder.extraLayout.setVisibility(LinearLayout.VISIBLE);
            holder.commentsLayout.setVisibility(LinearLayout.VISIBLE);
            if (likes != null && likes.length() > 0) {
                holder.splitView.setVisibility(View.VISIBLE);
            } else {
                holder.splitView.setVisibility(View.GONE);
            }
            replyAdapter = new ReplyAdapter(activity, reviews);
            holder.commentsList.setAdapter(replyAdapter);
            // Comment taps carry this row's position so the reply can be tied to the post.
            holder.commentsList.setOnItemClickListener(new ReviewItemClickListener(this, jsonItem, reviews, position));
        } else {
            holder.splitView.setVisibility(View.GONE);
        }

        // Rebuilt on every bind so the listener holds this post, its reviews and this row's
        // holder.
        holder.commentButton.setOnClickListener(new CommentClickListener(this, holder, jsonItem, position, reviews));
        return convertView;
    }
}
