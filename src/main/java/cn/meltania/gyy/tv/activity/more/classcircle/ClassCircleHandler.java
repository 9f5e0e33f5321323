/*
 * Applies list actions and server results to ClassCirclePresenter, switching on msg.what. Codes 1
 * to 3 carry a map with string "position" and "replyId" values and record them as the presenter's
 * current target before liking, unliking or opening the reply box. Code 5 deletes a topic, and
 * codes 6 and 7 write a freshly loaded likes or reviews array into the item at replyPosition.
 * Later results therefore depend on the replyPosition set by an earlier message.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.meltania.gyy.tv.util.KeyboardUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClassCircleHandler extends Handler {
    final ClassCirclePresenter presenter;

    ClassCircleHandler(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 赞
                Map data1 = (Map) msg.obj;
                // "position" arrives as a String and is parsed here; a non-numeric value throws
                // NumberFormatException.
                presenter.replyPosition = Integer.valueOf((String) data1.get("position"));
                presenter.replyId = (String) data1.get("replyId");
                // false means add a like; case 2 passes true to cancel it.
                presenter.sendLike((String) data1.get("replyId"), false);
                break;
            case 2:
                // 取消赞
                Map data2 = (Map) msg.obj;
                presenter.replyPosition = Integer.valueOf((String) data2.get("position"));
                presenter.replyId = (String) data2.get("replyId");
                presenter.sendLike((String) data2.get("replyId"), true);
                break;
            case 3:
                // 展示评论输入框
                Map data3 = (Map) msg.obj;
                presenter.replyPosition = Integer.valueOf((String) data3.get("position"));
                presenter.replyId = (String) data3.get("replyId");
                // preId is kept as parentReplyId, the reply being answered, while the input box is
                // open.
                presenter.parentReplyId = (String) data3.get("preId");
                presenter.replyInputLayout.setVisibility(View.VISIBLE);
                presenter.replyInput.requestFocus();
                // Focus is requested first so the keyboard opens against the reply input.
                KeyboardUtil.showKeyboard(presenter.activity, presenter.replyInput);
                break;
            case 4:
                // 刷新列表
                presenter.adapter.notifyDataSetChanged();
                break;
            case 5:
                String topicId = (String) msg.obj;
                presenter.deleteTopic(topicId);
                break;
            case 6:
                JSONArray likes = (JSONArray) msg.obj;
                // A missing array is treated as no likes, so the item gets an empty array instead
                // of keeping its old one.
                if (likes == null) {
                    likes = new JSONArray();
                }
                // The item is removed and reinserted at the same index, keeping the list order;
                // replyPosition must still point at the liked item here.
                JSONObject item1 = (JSONObject) presenter.items.remove(presenter.replyPosition);
                try {
                    item1.put("likes", likes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.items.add(presenter.replyPosition, item1);
                // Reset to -1 once used, so the position is not reused by a later result.
                presenter.replyPosition = -1;
                break;
            case 7:
                JSONArray reviews = (JSONArray) msg.obj;
                if (reviews == null) {
                    reviews = new JSONArray();
                }
                JSONObject item = (JSONObject) presenter.items.remove(presenter.replyPosition);
                try {
                    item.put("reviews", reviews);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The keyboard opened by case 3 is hidden once the new reviews arrive.
                KeyboardUtil.hideKeyboard(presenter.activity, presenter.replyInput);

                presenter.items.add(presenter.replyPosition, item);
                presenter.replyPosition = -1;
                // Redraws the list so the reinserted item shows its new reviews.
                presenter.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
