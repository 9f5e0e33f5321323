/*
 * Handles the publish response for PublishHomeworkFragment, and the progress dialog is closed on
 * every outcome. A failure shows an error toast. A success with code 200 shows a toast with the
 * experience text from the response, checks for a level-up against the scoreRule array stored in
 * preferences, and resets the form.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求回调
class SubmitCallback extends RequestCallBack {
	final PublishHomeworkFragment outer;

	SubmitCallback(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(outer.getActivity(), "发布作业失败，请稍候再试");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		JSONObject result = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
		// 成功
		if ("200".equals(JsonUtils.getString(result, "code"))) {
			String exp = JsonUtils.getString(result, "experience");
			ToastUtil.showToast(outer.getActivity(), "布置作业成功！" + StringUtils.formatExperience(outer.getActivity(), exp));
			// 检查用户是否升级
			CommonUtils.checkLevelUp(outer.getActivity(),
					JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(outer.getActivity(), "scoreRule"), new JSONArray()));
			// 重置表单
			outer.resetForm();
		}
		// A non-200 code reaches here with no toast and leaves the form filled in.
		DialogHelper.dismissProgressDialog();
	}
}
