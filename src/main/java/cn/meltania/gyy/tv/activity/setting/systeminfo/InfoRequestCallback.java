/*
 * Handles the reply to SystemInfoActivity's paged message request by reading and writing the
 * activity's package-visible fields directly. A reply with code 200 and a non-empty root array
 * adds one map per message to infoList, then attaches the adapter on page 1 or notifies it on
 * later pages. An empty page shows the empty state or an end-of-list toast, and code 301 opens the
 * login screen. Whatever the outcome, the animation stops and the pull-to-refresh view is told the
 * refresh ended.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InfoRequestCallback extends RequestCallBack {
    final SystemInfoActivity activity;

    InfoRequestCallback(SystemInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Undoes the page increment made by a pull-up, so the same page is asked for next time;
        // page 1 is never lowered.
        if (activity.pageNo > 1) {
            activity.pageNo--;
        }
        activity.listView.onRefreshComplete();

        CommonUtils.stopFrameAnimation(activity.progressView);

        // The failure path passes "5"; the empty paths below pass "6" and the filled path "7".
        CommonUtils.switchEmptyState(activity.contentView, R.id.setting_system_info_list, "5");

    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {

        String response = (String) responseInfo.result;

        try {

            JSONObject json = new JSONObject(response);

            // getString throws JSONException when code is missing, which lands in the catch below.
            String code = json.getString("code");

            if (!json.isNull("root") && "200".equals(code)) {

                if (!json.isNull("root")) {

                    JSONArray array = json.getJSONArray("root");

                    if (array.length() > 0) {

                        // The state is switched to the list before any rows are added.
                        CommonUtils.switchEmptyState(activity.contentView, R.id.setting_system_info_list, "7");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject temp = array.getJSONObject(i);

                            Map<String, String> infoMap = new HashMap<String, String>();

                            // All three keys must be present; a missing one throws and skips the
                            // rest of the page, while maps added before it stay in infoList.
                            String messageId = temp.getString("messageId");
                            String title = temp.getString("title");
                            String pubTime = temp.getString("pubTime");

                            infoMap.put("messageId", messageId);
                            infoMap.put("title", title);
                            infoMap.put("pubTime", pubTime);
                            activity.infoList.add(infoMap);
                        }

                        // Page 1 attaches the adapter to the list; later pages only need a change
                        // notice.
                        if (activity.pageNo == 1) {
                            activity.listView.setAdapter(activity.infoAdapter);
                        } else {
                            activity.infoAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Until a pull-up sets isLoadingMore, an empty result shows the empty
                        // state; afterwards it only shows a toast saying the end is reached.
                        if (!activity.isLoadingMore) {
                            CommonUtils.switchEmptyState(activity.contentView, R.id.setting_system_info_list, "6");
                        } else {
                            ToastUtil.showToast(activity, "已经到底了");
                        }
                    }
                } else {
                    if (!activity.isLoadingMore) {
                        CommonUtils.switchEmptyState(activity.contentView, R.id.setting_system_info_list, "6");
                    } else {
                        ToastUtil.showToast(activity, "已经到底了");
                    }
                }
            } else {
                // Code 301 opens the login screen; any other code, including 200 with a null root,
                // shows the code and the empty state.
                if ("301".equals(code)) {
                    ToastUtil.showToast(activity, "登录信息过时,请重新登录");
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    ToastUtil.showToast(activity, "获取系统消息失败，错误代码" + code);
                    CommonUtils.switchEmptyState(activity.contentView, R.id.setting_system_info_list, "6");
                }
            }
        } catch (JSONException e) {
            ToastUtil.showToast(activity, "获取系统消息出现异常");
        } finally {

            // Runs on every outcome, including a JSON error, so neither the animation nor the
            // refresh indicator stays active after a reply.
            CommonUtils.stopFrameAnimation(activity.progressView);

            activity.listView.onRefreshComplete();
        }
    }
}
