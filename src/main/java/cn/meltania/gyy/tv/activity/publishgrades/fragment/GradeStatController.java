/*
 * Loads and shows grade statistics in a pull-to-refresh list. The constructor stores the activity,
 * root view and callback, then wires the reload button and the list's pull-down gesture and starts
 * a first load. Each load reads the saved token and the user, class and school ids from
 * preferences, reports 0 to the callback, then sends a GET with the token whose response goes to a
 * GradeRequestCallback.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.publishgrades.adapter.GradeRecordAdapter;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class GradeStatController {
    GradeRecordAdapter adapter;
    Activity activity;
    IntegerCallback callback;
    Handler handler = new GradeStatHandler(this);
    PullToRefreshListView listView;
    private Button reloadButton;
    View rootView;

    public GradeStatController(Activity activity, View rootView, IntegerCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
        this.activity = activity;
        // The fields must be set before this call, because initViews uses rootView and loadScores
        // uses activity and callback.
        initViews();
    }

    private void initViews() {
        this.reloadButton = (Button) this.rootView.findViewById(R.id.button_reload);
        this.reloadButton.setOnClickListener(new ReloadClickListener(this));
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.grade_grade_tongji);
        // Refresh starts only from a pull down at the top of the list.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.listView.setOnRefreshListener(new RefreshListener(this));
        loadScores();
    }

    public void loadScores() {
        // The current time in milliseconds makes each request URL different.
        String url = "https://admin.campus.example/ws/json/exam/teaScoreU?t=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString(this.activity, "token");
        Map params = new HashMap();
        params.put("teaId", PreferenceStore.getInstance().getString(this.activity, "userId"));
        params.put("classId", PreferenceStore.getInstance().getString(this.activity, "classId"));
        params.put("shoId", PreferenceStore.getInstance().getString(this.activity, "schoolId"));
        // Runs before the request is sent.
        this.callback.onResult(0);
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new GradeRequestCallback(this));
    }
}
