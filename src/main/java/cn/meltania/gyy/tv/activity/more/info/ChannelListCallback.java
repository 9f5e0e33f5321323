/*
 * Handles the HTTP response for the info channel list. A 200 code with a non-empty root array
 * appends each channel's name to titles and the channel object to channelItems, then calls
 * setupTabs. Other codes show a message, and 301 also opens the login screen. The loading
 * animation is stopped on every path, both success and failure.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelListCallback extends RequestCallBack {
    final InfoListActivity activity;

    ChannelListCallback(InfoListActivity infoListActivity) {
        activity = infoListActivity;
    }

	@Override
	public void onFailure(HttpException httpException, String s) {
        ToastUtil.showToast(activity, "服务异常，请联系客服");
		CommonUtils.stopFrameAnimation(activity.loadingView);
	}

    @Override
    public void onSuccess(ResponseInfo info) {
        JSONObject jsonObject;
        try {
            JSONObject fb = new JSONObject((String) info.result);
            String code = fb.getString("code");
            // A 200 response whose root is missing or null shows no message and builds no tabs.
            if ("200".equals(code)) {
                if (!fb.isNull("root")) {
                    JSONArray jsonArray = fb.getJSONArray("root");
                    if (jsonArray.length() > 0) {
                        // titles and channelItems are filled at the same indices, and
                        // ChannelTabClickListener looks up both by the tab index.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            activity.titles.add(JsonUtils.getString(jsonObject, "name"));
                            activity.channelItems.add(jsonObject);
                        }
                        activity.setupTabs();
                    } else {
                        ToastUtil.showToast(activity, "未获取到资讯,请重试");
                    }
                }
            }
            else if("301".equals(code))
            {
                ToastUtil.showToast(activity, "登录信息过期，请重新登录");
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            else{
                ToastUtil.showToast(activity, "获取资讯列表模块失败，错误码："+code);
            }
        } catch (JSONException e) {
            ToastUtil.showToast(activity, "获取资讯列表模块出现异常");
        }finally{
            CommonUtils.stopFrameAnimation(activity.loadingView);
        }
	}
}
