/*
 * Handles the response to the first publish request. Code 200 passes the returned root id and
 * experience to submitDynamicImages, leaving the progress dialog open for that step. Code 301
 * sends the user to login, and any other code shows the code in a toast.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PublishCallback extends RequestCallBack<String> {

	final AddDynamicPresenter	presenter;

	PublishCallback(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		ToastUtil.showToast(this.presenter.activity,
				"发布通知失败，请联系管理员");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0)
	{
		String result = arg0.result;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// getString throws if "code" is missing, so that case falls into the catch below.
			String code = jsonObject.getString("code");
			if ("200".equals(code)) {
				String score = JsonUtils.getString(jsonObject, "experience");
				String topicId = JsonUtils.getString(jsonObject, "root");
				// The progress dialog is not dismissed on this path.
				this.presenter.submitDynamicImages(topicId, score);

			}
			else if ("301".equals(code)) {
				ToastUtil.showToast(this.presenter.activity,
						"登录信息过期，请重新登录");
				Intent intent = new Intent(this.presenter.activity, LoginActivity.class);
				this.presenter.activity.startActivity(intent);
				DialogHelper.dismissProgressDialog();
			}
			else {
				ToastUtil.showToast(this.presenter.activity,
						"发布动态失败，错误码：" + code);
				DialogHelper.dismissProgressDialog();
			}
		}
		catch (JSONException e) {

			ToastUtil.showToast(this.presenter.activity,
					"发布动态出现异常");
			DialogHelper.dismissProgressDialog();
		}
	}
}
