/*
 * Updates three status labels on the home screen from the home-status response and always stops
 * the loading animation on mFlash_iv when it finishes. Parsing is strict, so a malformed body, a
 * missing field or a non-numeric count ends the update silently.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新首页状态
 */
class HomeStatusCallBack extends RequestCallBack {
    final MainActivity activity;

    HomeStatusCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String message) {
        ToastUtil.showToast(this.activity, "当前网络暂不可用，请检查你的网络设置");

        // 停止加载动画
        CommonUtils.stopFrameAnimation(this.activity.mFlash_iv);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resultStr = (String) responseInfo.result;

        // The finally block stops the animation on every success path, including error codes and
        // swallowed exceptions.
        try {
            // new JSONObject and getString throw JSONException for bad JSON or a missing "code" or
            // "root", and that exception is swallowed below.
            JSONObject obj = new JSONObject(resultStr);
            String retCode = obj.getString("code");

            if("200".equals(retCode)) {
                JSONObject contentObj = obj.getJSONObject("root");

                // These strings are passed to Integer.valueOf, so a null or non-numeric value
                // throws NumberFormatException. Labels that were already set stay as they are, and
                // the rest are skipped. unAppraise goes to tvScore, homeWorkFlag to mAttendance_tv
                // and noticeCount to isHomework_tv; for example, noticeCount "3" shows "3条", and
                // "0" or a negative value shows "暂无".
                String homeWorkFlag = JsonUtils.getString(contentObj, "homeWorkFlag");
                String noticeCount = JsonUtils.getString(contentObj, "noticeCount");
                String unAppraise = JsonUtils.getString(contentObj, "unAppraise");

                // 设置评价信息
                this.activity.tvScore.setText(Integer.valueOf(unAppraise) <= 0 ? "未打" : "已打");

                // 设置作业信息
                this.activity.mAttendance_tv.setText(Integer.valueOf(homeWorkFlag) <= 0 ? "未布置" : "已布置");

                // 设置通知信息
                this.activity.isHomework_tv.setText(Integer.valueOf(noticeCount) <= 0 ? "暂无" : noticeCount + "条");
            } else {
                // A response that is valid but not "200" is the only case that reports the code to
                // the user.
                ToastUtil.showToast(this.activity, "更新首页状态出错，错误码：" + retCode);
            }
        } catch (JSONException e) {
            // 报异常时不提示
        } catch (NumberFormatException e) {
            // 报异常时不提示
        } finally {
            // 停止加载动画
            CommonUtils.stopFrameAnimation(this.activity.mFlash_iv);
        }
    }
}
