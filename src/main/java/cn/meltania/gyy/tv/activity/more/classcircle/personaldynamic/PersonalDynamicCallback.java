/*
 * Handles the reply to a class circle personal dynamics page request. On success it appends each
 * record from the root array to the page's dynamics list and posts message 1 to the page handler.
 * On failure or an error code it shows a toast and the empty state. It reads the page's pageNo and
 * loadingMore fields and can lower pageNo. Every path ends by dismissing the progress dialog and
 * finishing the list's refresh.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.content.Intent;
import android.os.Message;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalDynamicCallback extends RequestCallBack {

    final PersonalDynamicPage page;

    PersonalDynamicCallback(PersonalDynamicPage main) {
        page = main;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
		// A failed page is asked for again by the next pull-up.
		if (page.pageNo > 1) {
			// Page 1 is left alone, so pageNo never drops below 1; for example, a failed request
			// for page 3 leaves pageNo at 2.
			page.pageNo--;
		}
    	DialogHelper.dismissProgressDialog();
        ToastUtil.showToast(page.activity, "链接已断开，请联系管理员");
        CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
        page.dynamicList.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        // The body is parsed as a JSON object carrying a code string and, for code 200, a root
        // array of records.
        String resultStr = (String) result.result;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String code = JsonUtils.getString(jsonObject, "code");
            if ("200".equals(code)) {
				if (!jsonObject.isNull("root")) {
					JSONArray jsonArray = jsonObject.getJSONArray("root");
					if (jsonArray.length() > 0) {
                        // State "7" is set only when at least one record arrived; every other path
                        // in this callback sets "6" or leaves the state unchanged.
                        CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "7");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo = jsonArray.getJSONObject(i);
							page.dynamics.add(jo);
						}
						// Message 1 tells the page handler that rows were appended; the list
						// display itself is not touched here.
						Message msg = page.handler.obtainMessage(1);
						page.handler.sendMessage(msg);
					}
                    else{
                        // An empty result on a first load shows the empty state, but during a
                        // load-more it only means there are no further pages, so the rows already
                        // shown stay visible.
                        if (!page.loadingMore) {
                            CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
						} else {
							ToastUtil.showToast(page.activity, "已经到底了");
						}
                    }
				}else{
                    if (!page.loadingMore) {
                        CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
					} else {
						ToastUtil.showToast(page.activity, "已经到底了");
					}
                }
            }
            else if("301".equals(code))
            {
                ToastUtil.showToast(page.activity, "登录信息过期，请重新登录");
                // An expired login sends the user to LoginActivity without changing the empty
                // state.
                Intent intent = new Intent(page.activity, LoginActivity.class);
                page.activity.startActivity(intent);
            }
            else{
                ToastUtil.showToast(page.activity, "获取班级圈个人动态记录失败，错误码:"+code);
                CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
            }
        } catch (JSONException e) {
            ToastUtil.showToast(page.activity, "获取班级圈个人动态记录出现异常");
            CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL, "6");
        }finally{
            // This runs on every outcome, including a JSONException, so neither the dialog nor the
            // refresh indicator stays up.
            DialogHelper.dismissProgressDialog();
            page.dynamicList.onRefreshComplete();
        }
    }
}
