/*
 * Validates a publish tap before any network work. It requires a network, non-blank text and at
 * most nine images, then asks for confirmation.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {

	final AddDynamicPresenter	presenter;

	SubmitClickListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v)
	{
		if (!CommonUtils.isNetworkAvailable(this.presenter.activity)) {
			ToastUtil.showToast(this.presenter.activity,
					"当前网络暂不可用，请检查你的网络设置");
			return;
		}

		// The text is read once here and carried into the confirmation listener.
		String content = this.presenter.contentEditText.getEditableText().toString();
		if (StringUtils.isBlank(content)) {
			ToastUtil.showToast(this.presenter.activity, "动态内容不能为空");
			return;
		}
		// Nine images are accepted; ten or more show a toast and stop, with no dialog shown.
		if (MyApplication.selectedImages.size() > 9) {
			ToastUtil.showToast(this.presenter.activity, "最多支持9张图片");
		}
		else {
			DialogHelper
					.showTipDialog(this.presenter.activity, "提示", "是否立即发布动态？", "", "",
							new ConfirmPublishListener(this, content));
		}
	}
}
