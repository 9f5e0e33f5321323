/*
 * Handles the HTTP reply to a roll-call submission for RollcallFragment. A failure shows a service
 * error toast. A reply whose code is "200" saves the roll-call time, shows the earned experience,
 * checks for a level-up against the stored score rules and clears the selection.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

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

class RollcallSubmitCallback extends RequestCallBack {
	
	final RollcallFragment fragment;

	RollcallSubmitCallback(RollcallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(fragment.getActivity(), "服务异常，请联系客服");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		final JSONObject root = JsonUtils.parseJsonObject((String) responseInfo.result, new JSONObject());
		final String code = JsonUtils.getString(root, "code");
		
		// code is compared as a string, and the constant-first equals also handles a null code.
		if ("200".equals(code)) {
			fragment.saveRollcallTime();
			final String experienceStr = JsonUtils.getString(root, "experience");
			ToastUtil.showToast(fragment.getActivity(), "考勤成功！" + StringUtils.formatExperience(fragment.getActivity(), experienceStr));
			
			//检测升级
			final String ruleStr = PreferenceStore.getInstance().getString(fragment.getActivity(), "scoreRule");
			final JSONArray ruleList = JsonUtils.parseJsonArray(ruleStr, new JSONArray());
			CommonUtils.checkLevelUp(fragment.getActivity(), ruleList);
			
			//清除选择状态
			fragment.resetState();
		}
		// Reached for every reply code, so the progress dialog closes even when the submission is
		// not accepted; non-200 replies show no message.
		DialogHelper.dismissProgressDialog();
	}

}
