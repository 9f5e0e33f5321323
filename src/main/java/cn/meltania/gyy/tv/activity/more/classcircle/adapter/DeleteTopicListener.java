/*
 * Shown to class masters on other members' posts: a tap opens a warning dialog about deleting
 * another member's topic. Only its confirm button, through ConfirmDeleteTopicListener, sends the
 * delete.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

import org.json.JSONObject;

class DeleteTopicListener implements View.OnClickListener {
    final ClassCircleAdapter owner;
    private final JSONObject post;

    DeleteTopicListener(ClassCircleAdapter owner, JSONObject post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showTipDialog(owner.activity, "提醒", "您正在删除本核班其他成员的话题，是否继续？", "删掉", "算了吧", new ConfirmDeleteTopicListener(this, post));
    }
}
