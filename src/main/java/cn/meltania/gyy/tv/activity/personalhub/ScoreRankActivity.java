/*
 * Requests a teacher list once the views are bound and hands the response to
 * ExpRankRequestCallBack. When offline, only a toast is shown, and handler is an ExpRankHandler
 * bound to this activity.
 */
package cn.meltania.gyy.tv.activity.personalhub;

import android.os.Handler;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.activity_score_rank)
public class ScoreRankActivity extends BaseActionBarActivity {

    @ViewById
    ListView listView;

    Handler handler = new ExpRankHandler(this);

    /**
     * Builds a new array by appending each element in order, so adding, removing or reordering
     * entries in the result leaves the input array's structure untouched.
     */
    JSONArray copyJsonArray(JSONArray jsonArray) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObjectAt(jsonArray, i);
            array.put(jsonObject);
        }
        return array;
    }

    /**
     * Sends the stored token with an empty parameter map and starts the progress animation only
     * when a request is actually sent.
     */
    private void loadTeachers() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
        } else {
            String url = "https://admin.edu-cloud.example/ws/json/tea/shoTeachers?t=" + System.currentTimeMillis();
            PreferenceStore store = PreferenceStore.getInstance();
            String token = store.getString(this, "token");
            Map<String, Object> params1 = new HashMap<String, Object>();
            CommonUtils.startFrameAnimation(progressView);
            HttpHelper.REQUEST_OBJ.getWithToken(url, token, params1, new ExpRankRequestCallBack(this));
        }
    }

    /**
     * Loads once after view binding; the list is not refreshed again.
     */
    @AfterViews
    void initData() {
        loadTeachers();
    }
}
