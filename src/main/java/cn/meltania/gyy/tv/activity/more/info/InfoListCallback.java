/*
 * Handles the response of the info-list request sent by InfoListController.loadData, reading and
 * changing that controller's package-private fields directly. On failure it steps the page number
 * back. On code "200" it parses banners and list entries into the controller and refreshes the
 * banner pager. On "301" it opens LoginActivity, and other codes or malformed JSON show a toast.
 * Every path stops the loading animation and ends the pull-to-refresh state.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.content.Intent;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class InfoListCallback extends RequestCallBack {
	final InfoListController host;

	InfoListCallback(InfoListController host) {
		this.host = host;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed page is asked for again by the next pull-up.
		if (this.host.pageNo > 1) {
			// Page 1 is never decremented, so a failed first load stays at 1, while a failed page
			// 3 falls back to 2.
			this.host.pageNo--;
		}
		CommonUtils.stopFrameAnimation(this.host.loadingView);
		this.host.refreshView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// The callback is raw, so result arrives as Object and is cast to the response body
		// string.
		String result = (String)responseInfo.result;

		try {
			JSONObject json = new JSONObject(result);
			// A missing "code" key throws JSONException here and ends in the catch toast.
			String code = json.getString("code");
			if ("200".equals(code)) {
				if (json.has("root")) {
					JSONObject rootObj = json.getJSONObject("root");
					String absUrl = JsonUtils.getString(rootObj, "absurl");
					// Order matters: bannerList and items are filled first, then refreshRecommend
					// builds or notifies the pager adapter that holds both lists.
					this.host.parseImageList(rootObj, absUrl);
					this.host.parseList(rootObj, absUrl);
					this.host.refreshRecommend();
				} else if(this.host.isLoadingMore) {
					ToastUtil.showToast(this.host.activity, "已经到底了");
				}
			} else if ("301".equals(code)) {
				ToastUtil.showToast(this.host.activity, "登录信息过期，请重新登录");
				Intent intent = new Intent(this.host.activity, LoginActivity.class);
				this.host.activity.startActivity(intent);
			} else {
				ToastUtil.showToast(this.host.activity, "获取列表内容失败，错误码：" + code);
			}
		} catch (JSONException e) {
			ToastUtil.showToast(this.host.activity, "获取列表内容出现异常");
		} finally {
			// Runs after the toast or the login start as well, so the spinner never stays up.
			this.host.refreshView.onRefreshComplete();
			CommonUtils.stopFrameAnimation(this.host.loadingView);
		}

	}
}
