/*
 * Handles the reply to the feed page request made by loadList. A failure steps pageNo back and
 * shows an empty-state view. A success parses the JSON body, appends each element of its root
 * array to the shared items list and notifies the adapter. Depending on the code and the content,
 * it may instead show an empty or end-of-list notice, or send the user to the login screen. Both
 * paths end the pull-to-refresh and stop the progress animation.
 */
package cn.meltania.gyy.tv.activity.more.classcircle;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListCallback extends RequestCallBack {
    final ClassCirclePresenter presenter;

    ListCallback(ClassCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // A failed page is asked for again by the next pull-up.
        if (presenter.pageNo > 1) {
            // For example, a failed request for page 3 leaves pageNo at 2, while page 1 stays at
            // 1.
            presenter.pageNo--;
        }
        presenter.refreshListView.onRefreshComplete();
        CommonUtils.stopFrameAnimation(presenter.progressView);
        CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "5");
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        // The body is read as a string and parsed as a JSON object, and its code field is compared
        // as text.
        String resultStr = (String) arg0.result;
        try {
            JSONObject parentObj = new JSONObject(resultStr);
            String code = parentObj.getString("code");
            if ("200".equals(code)) {
                if (!parentObj.isNull("root")) {
                    JSONArray arr = parentObj.getJSONArray("root");
                    if (arr.length() > 0) {
                        // The state is switched before the loop, so a parse error inside the loop
                        // falls to the catch, which sets the other state.
                        CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "7");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject par = arr.getJSONObject(i);

                            presenter.items.add(par);
                        }
                        presenter.adapter.notifyDataSetChanged();
                    } else {
                        // An empty root array means the end of the feed while more was being
                        // loaded, and an empty feed otherwise.
                        if (presenter.loadingMore) {
                            ToastUtil.showToast(presenter.activity, "已经到底了");
                        } else {
                            CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "6");
                        }
                    }
                } else {
                    if (presenter.loadingMore) {
                        ToastUtil.showToast(presenter.activity, "已经到底了");
                    } else {
                        CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "6");
                    }
                }
            } else if ("301".equals(code)) {
                ToastUtil.showToast(presenter.activity, "登录信息过期，请重新登录");
                // On 301 no empty state is set, and this activity is not finished when the login
                // screen starts.
                Intent i = new Intent(presenter.activity, LoginActivity.class);
                presenter.activity.startActivity(i);
            } else {
                CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "6");
                ToastUtil.showToast(presenter.activity, "获取班级圈动态列表失败，错误码：" + code);
            }
        } catch (JSONException e) {
            CommonUtils.switchEmptyState(presenter.rootView, R.id.ll_classcircle, "6");
            ToastUtil.showToast(presenter.activity, "获取班级圈动态出现异常");
        } finally {
            // Runs after every outcome, including the JSON error path, so the refresh gesture and
            // animation never stay active after a reply.
            presenter.refreshListView.onRefreshComplete();
            CommonUtils.stopFrameAnimation(presenter.progressView);
        }
    }
}
