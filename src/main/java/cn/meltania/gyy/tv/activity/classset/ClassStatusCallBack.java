/*
 * Callback for one step in submitting the activity's classes one at a time. Each accepted response
 * moves the shared submitIndex forward and calls submitClass again. The requests therefore run as
 * a chain driven by that index.
 */
package cn.meltania.gyy.tv.activity.classset;

import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ClassStatusCallBack extends RequestCallBack<String> {

	final AddClassBaseActivity activity;

	ClassStatusCallBack(AddClassBaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(activity, "服务器繁忙，请稍候再试");
		DialogHelper.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject json = JsonUtils.parseJsonObject(responseInfo.result, new JSONObject());
		String code = JsonUtils.getString(json, "code");
		if("200".equals(code)){
			((RecordInfo) activity.classes.get(activity.submitIndex)).setEnabled(false);
			activity.submitIndex++;
			activity.classChanged = true;
			activity.submitClass();
		}else if("250".equals(code)){
			activity.classChanged = true;
			if(activity.submitIndex < activity.classes.size()){
				activity.submitIndex++;
				activity.submitClass();
			}
		}
		// The dialog is closed after every response. Any code other than "200" or "250" just ends
		// the chain.
		DialogHelper.dismissProgressDialog();
	}
	
}
