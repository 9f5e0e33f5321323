/*
 * Handles the response to the second publish step. On code 200 it shows the experience gained,
 * checks for a level-up against the stored score rules, and closes the activity.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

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

class PublishResultCallback extends RequestCallBack<String> {

	final AddDynamicPresenter	presenter;

	PublishResultCallback(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		// A failure only closes the progress dialog and shows no message.
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0)
	{
		try {
			String result = arg0.result;
			JSONObject jsonObject1 = new JSONObject(result);
			// Any code other than 200 does nothing beyond the finally block.
			String code1 = JsonUtils.getString(jsonObject1, "code");
			if ("200".equals(code1)) {
				String score1 = JsonUtils.getString(jsonObject1, "experience");
				ToastUtil.showToast(this.presenter.activity,
						"已发布" + StringUtils.formatExperience(this.presenter.activity, score1));
				// If no "scoreRule" preference is stored or it cannot be parsed, the passed empty
				// JSONArray is the fallback.
				JSONArray scoreRule = JsonUtils.parseJsonArray(PreferenceStore.getInstance()
						.getString(this.presenter.activity, "scoreRule"), new JSONArray());
				CommonUtils.checkLevelUp(this.presenter.activity, scoreRule);
				this.presenter.activity.finish();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		finally {
			// The progress dialog is closed on every path, including success, a non-200 code and a
			// parse error.
			DialogHelper.dismissProgressDialog();
		}
	}
}
