/*
 * Handles the server's reply to an evaluation submitted from WriteEvaluateFragment. A failed
 * request closes the progress dialog and shows a service-error toast. A reply whose "code" is
 * "200" shows the experience gained, runs the level-up check and resets the form. Any other code
 * shows nothing, but the progress dialog is still closed.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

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

class EvaluateCallback extends RequestCallBack {

	final WriteEvaluateFragment owner;
	EvaluateCallback(WriteEvaluateFragment c) {
		this.owner = c;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(owner.getActivity(), "服务异常，请稍候再试！");
	}

	@Override
	public void onSuccess(ResponseInfo arg0) {
		JSONObject result = JsonUtils.parseJsonObject(((String) arg0.result), new JSONObject());
        // The code is compared as a string, so a numeric 200 counts only if JsonUtils.getString
        // returns it as "200".
        if ("200".equals(JsonUtils.getString(result, "code"))) {
        	//评分成功
        	String exp = JsonUtils.getString(result, "experience");
        	// The experience text comes from the reply's "experience" field and is formatted by
        	// StringUtils before it is added to the success message.
        	ToastUtil.showToast(owner.getActivity(), "评价成功！" + StringUtils.formatExperience(owner.getActivity(), exp));
            // The level-up rules are read from the "scoreRule" preference, not from this reply, so
            // the check uses whatever rule list was stored earlier.
            String strPreString = PreferenceStore.getInstance().getString(owner.getActivity(), "scoreRule");
            JSONArray m_MapArray = JsonUtils.parseJsonArray(strPreString, new JSONArray());
            CommonUtils.checkLevelUp(owner.getActivity(), m_MapArray);
            // The form is reset only after a successful evaluation, so a failed one leaves the
            // user's input in place.
            owner.resetForm();
        }
        DialogHelper.dismissProgressDialog();
	}

}
