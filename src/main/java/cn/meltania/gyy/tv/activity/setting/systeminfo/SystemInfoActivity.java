/*
 * Shows system messages page by page in a pull-to-refresh list that works in both directions. Its
 * state fields are package-visible so the refresh, reload and click listeners and the request
 * callback can read and change them. loadMessages asks for whatever page pageNo holds, so callers
 * set pageNo first, and the callback appends the results.
 */
package cn.meltania.gyy.tv.activity.setting.systeminfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.setting.systeminfo.adapter.SystemInfoAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemInfoActivity extends BaseActionBarActivity {

    /**
     * 1-based page sent with the next request; a pull-up raises it before loading and a failed
     * request lowers it again.
     */
    int pageNo = 1;

    private Button reloadButton;

    PullToRefreshListView listView;

    List infoList;
    SystemInfoAdapter infoAdapter;

    View contentView;

    /**
     * Set by a pull-up; the callback uses it to choose between the empty state and an end-of-list
     * toast.
     */
    boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = getLayoutInflater().inflate(R.layout.activity_system_info, null);
        setContentView(contentView);

        initViews();
    }

    private void initViews() {

        // The adapter holds this same list, so maps the callback appends show once it is notified.
        infoList = new ArrayList<Map<String, String>>();
        infoAdapter = new SystemInfoAdapter(this, infoList);

        reloadButton = (Button) findViewById(R.id.button_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.setting_system_info_list);

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        loadMessages();

    }

    final void loadMessages() {

        // The timestamp parameter gives each request a distinct URL.
        String getUrl = "https://admin.school-portal.example/ws/json/sys/sysMsgList?t=" + System.currentTimeMillis();
        String token = PreferenceStore.getInstance().getString(this, "token");

        Map<String, String> params = new HashMap<String, String>();
        params.put("versionType", "1");
        params.put("pageNo", "" + pageNo);
        // Ten messages per page; pageNo picks which ten.
        params.put("pageSize", "10");

        CommonUtils.startFrameAnimation(progressView);

        HttpHelper.REQUEST_OBJ.getWithToken(getUrl, token, params, new InfoRequestCallback(this));
    }

}
