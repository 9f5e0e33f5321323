/*
 * Handles the reply to a request for a list of records. On code "200" it replaces the class info's
 * duty list with the objects under "root" and signals the handler with message 0. A network
 * failure closes the progress dialog and shows a disconnect toast.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadClassesCallback extends RequestCallBack {

	final UserInfoEditor helper;

	LoadClassesCallback(UserInfoEditor helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(helper.activity, "网络链接已断开");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			JSONObject json = new JSONObject((String) info.result);
			String code = JsonUtils.getString(json, "code");
			if ("200".equals(code)) {
				// The list is cleared first so that a reload replaces it instead of appending. If
				// a JSONException occurs mid-loop, the list is left partly filled and no message
				// is sent.
				helper.classInfo.clearDuties();
				JSONArray array = json.getJSONArray("root");
				for (int i = 0; i < array.length(); i++) {
					helper.classInfo.addDuty(array.getJSONObject(i));
				}
				helper.handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
