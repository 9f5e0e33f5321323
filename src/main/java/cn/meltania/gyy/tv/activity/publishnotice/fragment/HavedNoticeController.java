/*
 * Loads the teacher's published class notices page by page and holds the state that the list
 * listeners and the request callback share. The constructor reads the stored ids of opened
 * notices, wires the reload, refresh and item listeners, and requests page 1. Each response
 * appends its page to notices, and the item listener writes opened ids back to preferences.
 * Loading is reported to the callback with 0 before each request and 1 when it ends.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.publishnotice.adapter.NoticeAdapter;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HavedNoticeController
{
    PullToRefreshListView listView;
    NoticeAdapter adapter;
    /**
     * notices holds every loaded page and backs the adapter; pageNotices holds only the latest
     * response.
     */
    List notices, pageNotices;
    SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Set by a pull-up; an empty later response then shows an end-of-list toast instead of the
     * empty state.
     */
    boolean loadingMore;
    /**
     * Comma-joined ids of opened notices, also stored under the classNoticeIDClicked key.
     */
    String clickedIds, userId = "", classId = "";
    int pageNo = 1;
    IntegerCallback listener;
    View rootView;
    Activity activity;
    private Button reloadButton;

    public HavedNoticeController(Activity activity, View rootView, IntegerCallback listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.rootView = rootView;

        // Created before initViews, because the callback of the first request appends into this
        // list.
        notices = new ArrayList();
        prefs = this.activity.getSharedPreferences("meltania",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        clickedIds = PreferenceStore.getInstance().getString(this.activity, "classNoticeIDClicked");
        initViews();
    }

    private void initViews()
    {
        pageNotices = new ArrayList();
        reloadButton = (Button) rootView.findViewById(R.id.button_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        listView = (PullToRefreshListView) rootView.findViewById(R.id.haved_notice_list_11);
        // Mode BOTH enables both pull-down refresh and pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NoticeRefreshListener(this));
        listView.setOnItemClickListener(new NoticeItemListener(this));

        userId = PreferenceStore.getInstance().getString(activity, "userId");
        classId = PreferenceStore.getInstance().getString(activity, "classId");
        loadNotices(userId, classId);
    }

    final void loadNotices(String userId, String classId)
    {
        String url = "https://admin.campus.example/ws/json"
                + "/teawork/teaNoticeList?t=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString(activity, "token");
        Map<String, String> params = new HashMap<String, String>();
        params.put("teaId", userId);
        params.put("classId", classId);
        params.put("noticesType", "3");
        // Pages hold 10 notices and count from 1, e.g. pageNo 3 asks for notices 21 to 30.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", 10 + "");
        listener.onResult(0);
        HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new NoticeRequestCallback(this));
    }
}
