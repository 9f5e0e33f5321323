/*
 * Callback for the school list request. When the code is "200" and the "root" array is non-empty,
 * it stores that array on the activity and sends message 0 so SchoolSelectHandler shows it.
 */
package cn.meltania.gyy.tv.activity.classset;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolListCallBack extends RequestCallBack<String> {

	final SchoolSelectActivity activity;

	SchoolListCallBack(SchoolSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure only a toast is shown; unlike the class callbacks, no progress dialog is
		// dismissed here.
		ToastUtil.showToast(activity, "服务器繁忙，请稍候再试！");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject json = JsonUtils.parseJsonObject(responseInfo.result, new JSONObject());
		String code = JsonUtils.getString(json, "code");
		if("200".equals(code)){
			if(json.has("root")){
				JSONArray schools = JsonUtils.getJsonArrayField(json, "root");
				// An empty array leaves the previous schools and list untouched, and no message is
				// sent.
				if(schools.length() > 0){
					activity.schools = schools;
					activity.schoolSelectHandler.sendEmptyMessage(0);
				}
			}
		}
	}
	
}
