/*
 * Handles the reply to the request that replaces the account's phone number. On code 200 the phone
 * given at construction is committed as the stored username, a success toast is shown, and a
 * FinishRunnable closes the activity one second later. On other codes the server's msg, or a
 * default text when it is empty, is shown. Network failures report a connection error, and the
 * progress dialog is dismissed on each path.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.os.Handler;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改号码请求回调
 * 
 * @see DialogHelper#dismissProgressDialog()
 *
 */
class UpdatePhoneCallback extends RequestCallBack<String> {
	final NewPhoneStep step;
	
	private final String phone;
	
	UpdatePhoneCallback(NewPhoneStep step, String phone) {
		this.step = step;
		this.phone = phone;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(step.activity, "网络连接失败");
		DialogHelper.dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject object = new JSONObject(result);
			String code = JsonUtils.getString(object, "code");
			if ("200".equals(code)) {
			    // Committed before the screen closes, so a later OldAccountStep reading "username"
			    // shows the new number.
			    PreferenceStore.getInstance().putAndCommit(step.activity, "username", phone);
				ToastUtil.showToast(step.activity, "修改成功");
				// The one-second delay keeps the success toast visible before the activity
				// finishes; Handler() binds to the calling thread's looper.
				new Handler().postDelayed(new FinishRunnable(this), 1000);
			} else {
				String msg = StringUtils.isEmpty(JsonUtils.getString(object, "msg")) ? "修改失败" : JsonUtils.getString(object, "msg");
				ToastUtil.showToast(step.activity, msg);
				DialogHelper.dismissProgressDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			DialogHelper.dismissProgressDialog();
		}
	}
	
}
