/*
 * Handles the login HTTP response. A failure closes the progress dialog and shows a toast. On
 * success, the body is parsed as JSON and branched on its code. Code 200 with a root object saves
 * the token and the user's profile, duty, contact and class fields into PreferenceStore, then
 * calls loadAllDicts with the dialog still open. Code 200 without root, 203, 207 and any other
 * code close the dialog and show either the no-class dialog or a toast.
 */
package cn.meltania.gyy.tv.activity.login;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack {
	
	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	final LoginActivity activity;
	
	@Override
	public void onFailure(HttpException error, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(activity, "登录失败，请稍候再试");
	};
	
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		JSONObject resultObj = JsonUtils.parseJsonObject(result, new JSONObject());
		String code = JsonUtils.getString(resultObj, "code");
		
		// Only code 200 with a root object keeps the progress dialog open, since work continues in
		// loadAllDicts; every other path dismisses it here.
		if ("200".equals(code)) {
			
			if (resultObj.has("root")) {
				JSONObject rootObj = JsonUtils.getJsonObjectField(resultObj, "root");
				
				String token = JsonUtils.getString(rootObj, "token");
				
				// The token is saved before the profile fields and is also passed to loadAllDicts
				// below.
				PreferenceStore.getInstance().put(activity, "token", token);
				
				String expPreTeaName = JsonUtils.getString(rootObj, "preRank");
				PreferenceStore.getInstance().put(activity, "expPreTeaName", expPreTeaName);
				
				// 处理duty
				if (rootObj.has("duty")) {
					JSONArray dutyArr = JsonUtils.getJsonArrayField(rootObj, "duty");
					// An empty duty array is not written, so any value saved earlier stays in
					// place.
					if (dutyArr.length() > 0) {
						PreferenceStore.getInstance().put(activity, "userDuty", dutyArr.toString());
					}
					
				}
				
				// 处理base
				if (rootObj.has("base")) {
					JSONObject baseObj = JsonUtils.getJsonObjectField(rootObj, "base");
					PreferenceStore.getInstance().put(activity, "userBase", baseObj.toString());
					PreferenceStore.getInstance().put(activity, "userId", JsonUtils.getString(baseObj, "teaid"));
					PreferenceStore.getInstance().put(activity, "userName", JsonUtils.getString(baseObj, "name"));
					PreferenceStore.getInstance().put(activity, "schoolId", JsonUtils.getString(baseObj, "shoId"));
					PreferenceStore.getInstance().put(activity, "userAvatarUrl", JsonUtils.getString(baseObj, "headPictureUrl"));
					PreferenceStore.getInstance().put(activity, "schoolShortName", JsonUtils.getString(baseObj, "schshortName"));
					PreferenceStore.getInstance().put(activity, "schoolFullName", JsonUtils.getString(baseObj, "schfullName"));
					PreferenceStore.getInstance().put(activity, "areaCode", JsonUtils.getString(baseObj, "areaCode"));
					PreferenceStore.getInstance().put(activity, "areaName", JsonUtils.getString(baseObj, "areaName"));
				}
				
				// 处理contact
				if (rootObj.has("contact")) {
					JSONObject contactObj = JsonUtils.getJsonObjectField(rootObj, "contact");
					
					PreferenceStore.getInstance().put(activity, "userContact", contactObj.toString());
				}
				
				// 处理classList
				if (rootObj.has("classList")) {
					JSONArray classArray = JsonUtils.getJsonArrayField(rootObj, "classList");
					
					// These four keys are cleared first, so a login with an empty class list
					// cannot leave values from an earlier login in place.
					PreferenceStore.getInstance().put(activity, "userClassList", "");
					PreferenceStore.getInstance().put(activity, "isMaster", "");
					PreferenceStore.getInstance().put(activity, "classId", "");
					PreferenceStore.getInstance().put(activity, "className", "");
					if (classArray.length() > 0) {
						PreferenceStore.getInstance().put(activity, "userClassList", classArray.toString());
						// Only the first class becomes the current one, e.g. with two classes the
						// first one's id and name become classId and className.
						JSONObject firstItem = JsonUtils.getJsonObjectAt(classArray, 0);
						PreferenceStore.getInstance().put(activity, "isMaster", JsonUtils.getString(firstItem, "note"));
						PreferenceStore.getInstance().put(activity, "classId", JsonUtils.getString(firstItem, "id"));
						PreferenceStore.getInstance().put(activity, "className", JsonUtils.getString(firstItem, "name"));
					} else {
						// hasClass is set to false both for an empty list and when classList is
						// absent; when it is absent, the four class keys are not cleared.
						activity.hasClass = false;
					}
				} else {
					activity.hasClass = false;
				}
				
				// 加载字典表
				activity.loadAllDicts(token);
				
			} else {
				DialogHelper.dismissProgressDialog();
				// A 200 response without root saves nothing and shows the no-class dialog instead.
				activity.showNoClassDialog();
			}
			
		} else if ("203".equals(code)) {
			ToastUtil.showToast(activity, "手机号或密码错误");
			DialogHelper.dismissProgressDialog();
			
		} else if ("207".equals(code)) {
			ToastUtil.showToast(activity, "用户名不存在");
			DialogHelper.dismissProgressDialog();
		} else {
			ToastUtil.showToast(activity, "连接异常");
			DialogHelper.dismissProgressDialog();
		}
		
	};
	
}
