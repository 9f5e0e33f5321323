/*
 * Fetches the user's saved items page by page from the server and feeds them into a StowModel.
 * loadStore builds the request from the stored token and user id, the model's current page and a
 * keyword, and starts the loading animation. The constructor runs it once with an empty keyword.
 * parseResult attaches the response's base URL to each returned item, appends the items to the
 * model, and then signals the handler with message 0.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: StowLoader 负责将后台收藏数据作为数据集传递给StowModel
 */
public class StowLoader {
    Activity activity;
    // 内容视图
    View contentView;
    // 收藏视图模型
    StowModel model;
    // 进度条视图
    private ImageView loadingView;
    private Handler handler;

    // 初始化
    public StowLoader(Activity activity, View contentView, StowModel model, ImageView loadingView, Handler handler) {
        this.activity = activity;
        this.contentView = contentView;
        this.model = model;
        this.handler = handler;
        this.loadingView = loadingView;
        // 加载收藏数据
        loadStore("", loadingView);
    }

    // 解析返回结果
    final void parseResult(JSONObject result) {
        try {
            // 获取基础URL
            String absurl = result.getString("absurl");
            // 资讯信息集
            JSONArray infos = result.getJSONArray("list");
            if (infos.length() > 0) {
                List itemList = new ArrayList();
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject item = infos.getJSONObject(i);
                    // Each item receives the top-level absurl value, so it carries its base URL
                    // with it.
                    item.put("absurl", absurl);
                    itemList.add(item);
                }
                model.addItems(itemList);
            } else {
                // An empty page after earlier results means the end of the list; an empty first
                // page shows no toast.
                if (model.getItems().size() > 0) {
                    ToastUtil.showToast(activity, "已经到底了！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Sent even when parsing throws, so the handler is signalled for every response that
            // reaches parseResult.
            handler.sendEmptyMessage(0);
        }
    }

    // 方法声明-获取后台收藏数据
    public void loadStore(String keyword, ImageView loadingView) {
        // 网络侦测
        if (CommonUtils.isNetworkAvailable(activity)) {
            // 请求Token
            String usertoken = PreferenceStore.getInstance().getString(activity, "token");
            // 请求参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("teaId", PreferenceStore.getInstance().getString(activity, "userId"));
            params.put("title", keyword);
            // The page is read from the model at call time, so callers must move the page before
            // calling; with pageSize 10, each page holds up to ten items.
            params.put("pageNo", String.valueOf(model.getPage()));
            params.put("pageSize", "10");
            // 显示进度条
            CommonUtils.startFrameAnimation(loadingView);
            // 发起请求获取后台数据
            HttpHelper.REQUEST_OBJ.getWithToken(
                    "https://admin.campus-cloud.example/ws/json/cms/getStore?t=" + System.currentTimeMillis(), usertoken, params,
                    new StowLoadCallback(this, loadingView)
            );
        } else {
            // When offline, no request is made and the loading animation is not started.
            ToastUtil.showToast(activity, "当前网络不可用，请检查你的网络设置");
        }
    }
}
