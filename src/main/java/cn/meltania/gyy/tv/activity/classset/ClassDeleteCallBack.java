/*
 * HTTP callback for a class delete request. When the response code field is "200", it drops the
 * class at selectedIndex from the activity's list, sends message 0 to the list handler so the list
 * redraws, and sets the classChanged flag.
 */
package cn.meltania.gyy.tv.activity.classset;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ClassDeleteCallBack extends RequestCallBack<String> {

	final AddClassBaseActivity activity;

	ClassDeleteCallBack(AddClassBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(activity, "服务器繁忙，请稍候再试");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// A body that cannot be parsed falls back to an empty JSONObject rather than null.
		JSONObject json = JsonUtils.parseJsonObject(responseInfo.result, new JSONObject());
		String code = JsonUtils.getString(json, "code");
		if("200".equals(code)){
			ToastUtil.showToast(activity, "删除班级成功");
			activity.classes.remove(activity.selectedIndex);
			activity.classListHandler.sendEmptyMessage(0);
			activity.classChanged = true;
		}
		// The progress dialog is closed after every successful response, whatever its code, as
		// well as on failure.
		DialogHelper.dismissProgressDialog();
	}
	
}
