package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通知请求结果回调
 * 
 */
class PublishResponseCallback extends RequestCallBack<String> {
	
	final PublishNoticeFragment owner;
	
	PublishResponseCallback(PublishNoticeFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(owner.getActivity(), "发布通知失败，请联系管理员");
		DialogHelper.dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject msgObj = new JSONObject(result);
			// getString throws when "code" is absent, which lands in the JSONException branch
			// rather than the error-code toast.
			String code = msgObj.getString("code");
			if ("200".equals(code)) {
				String experienceStr = JsonUtils.getString(msgObj, "experience");
				ToastUtil.showToast(owner.getActivity(), "发布成功" + StringUtils.formatExperience(owner.getActivity(), experienceStr));
				// A missing or unparsable stored rule falls back to an empty array, so the
				// level-up check still runs.
				JSONArray scoreRule = JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(owner.getActivity(), "scoreRule"), new JSONArray());
				CommonUtils.checkLevelUp(owner.getActivity(), scoreRule);
				// Inputs are cleared only on code 200, leaving the text in place for a retry on
				// any other result.
				owner.titleEdit.setText("");
				owner.contentEdit.setText("");
			} else if ("301".equals(code)) {
				ToastUtil.showToast(owner.getActivity(), "登录信息过期，请重新登录");
				Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
				owner.startActivity(intent);
			} else {
				ToastUtil.showToast(owner.getActivity(), "发布通知失败，错误码：" + code);
			}
		} catch (JSONException e) {
			ToastUtil.showToast(owner.getActivity(), "发布通知出现异常");
		} finally {
			// Runs on every parsed outcome, including the JSON error path, so the progress dialog
			// never stays open after a response.
			DialogHelper.dismissProgressDialog();
		}
	}
}
