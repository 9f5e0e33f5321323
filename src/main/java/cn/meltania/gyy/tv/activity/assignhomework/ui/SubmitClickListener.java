/*
 * Validates the homework form before asking for confirmation. The network must be available, at
 * least one subject must exist, the date and content must be non-empty, and at most 9 images may
 * be selected. The first failed check shows a toast and stops. Only when all pass does it show the
 * confirm dialog, whose ConfirmClickListener calls submitWork.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

// 作业提交事件
class SubmitClickListener implements View.OnClickListener {
	final PublishHomeworkFragment outer;

	SubmitClickListener(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		if (!CommonUtils.isNetworkAvailable(outer.getActivity())) {
			ToastUtil.showToast(outer.getActivity(), "当前网络暂不可用，请检查你的网络设置");
			return;
		}

		// ChatState.classSubjects is read without a null check here, unlike in loadSubjects.
		if (ChatState.classSubjects.size() <= 0) {
			ToastUtil.showToast(outer.getActivity(), "课程为空！不能提交");
			return;
		}

		// 作业日期
		outer.workDate = outer.dateText.getText().toString();
		// 判断
		if (StringUtils.isEmpty(outer.workDate)) {
			ToastUtil.showToast(outer.getActivity(), "时间为空！");
			return;
		}

		// 作业内容
		outer.workContent = outer.workText.getEditableText().toString();
		// 作业内容不能为空
		if (StringUtils.isEmpty(outer.workContent)) {
			ToastUtil.showToastCentered(outer.getActivity(), "作业内容不能为空哦！");
			return;
		}

		// 图片最多不能超过9张
		if (MyApplication.selectedImages.size() > 9) {
			ToastUtil.showToast(outer.getActivity(), "最多支持9张图片");
			return;
		}

		// 弹出提示对话框
		String caption = "提示";
		String message = "作业已经布置完毕，是否提交？";
		DialogHelper.showTipDialog(outer.getActivity(), caption, message, "", "", new ConfirmClickListener(this));
	}
}
