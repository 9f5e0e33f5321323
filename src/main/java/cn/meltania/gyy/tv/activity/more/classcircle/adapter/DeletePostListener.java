/*
 * Asks the author to confirm deleting their own post in a tip dialog. Only the confirm button,
 * through ConfirmDeletePostListener, sends the delete.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

import org.json.JSONObject;

class DeletePostListener implements View.OnClickListener {

    final ClassCircleAdapter owner;
    private final JSONObject post;

    DeletePostListener(ClassCircleAdapter owner, JSONObject post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showTipDialog(owner.activity, "提醒", "真的要删除这条动态吗", "删掉", "算了吧", new ConfirmDeletePostListener(this, post));
    }
}
