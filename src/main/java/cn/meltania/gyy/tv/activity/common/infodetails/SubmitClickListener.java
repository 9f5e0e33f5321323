/*
 * Submits the comment dialog's text through the presenter, passing the dialog along so
 * ReviewCallback can cancel it after a successful post.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

import android.app.Dialog;
import android.view.View;

import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final InfoDetailsPresenter presenter;
    private final EmojiEditText inputField;
    private final Dialog dialog;

    SubmitClickListener(InfoDetailsPresenter presenter, EmojiEditText inputField,
                        Dialog dialog) {
        this.presenter = presenter;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time from the dialog's input field.
        String str = inputField.getEditableText().toString();
        // Empty input is rejected with a centred toast, and no request is sent.
        if (!StringUtils.isEmpty(str)) {
            presenter.submitReview(str, dialog);
        } else {
            ToastUtil.showToastCentered(presenter.activity, "评论内容不能为空！");
        }
    }
}
