/*
 * Drives the info search screen: bind wires up the input field, hint, hot-word area and result
 * list, then fetches up to five hot words, while search sends a paged title query carrying the
 * stored token. Both requests first check the network, showing a toast if it is down or a progress
 * dialog otherwise. handleResultPage appends each page's items to the shared SearchState and
 * signals the handler with message 1, and showHotWords turns the state's hot-word array into
 * buttons. bind must run before the hot-word, result and text-change paths, since they use the
 * views it sets.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.info.search.result.SearchResultAdapter;
import cn.meltania.gyy.tv.customview.AutoChangeRowViewGroup;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchController implements TextWatcher {

    /**
     * Receives message 1 from the finally block of handleResultPage after every result page is
     * merged into the state.
     */
    Handler handler = new SearchHandler(this);
    SearchState state;
    Activity activity;
    TextView resultHint;
    PullToRefreshListView resultList;
    SearchResultAdapter adapter;
    AutoCompleteTextView searchInput;
    AutoChangeRowViewGroup hotWordContainer;

    public SearchController(Activity activity, SearchState state) {
        this.activity = activity;
        this.state = state;
        // The adapter is built once over the list that state.getResults() returns, before any view
        // exists; bind later attaches it to the result list.
        adapter = new SearchResultAdapter(this.activity, state.getResults());
    }

    final void showHotWords() {
        View container;
        Button hotworkBtn;
        // Each hot word gets its own inflated button; a word whose getString fails is skipped and
        // its view never added, so the container can hold fewer buttons than the array has
        // entries.
        for (int i = 0; i < this.state.getHotWords().length(); i++) {
            container = LayoutInflater.from(this.activity).inflate(R.layout.layout_search_keyword, null);
            hotworkBtn = (Button) container.findViewById(R.id.hotword_btn);
            hotworkBtn.setOnClickListener(new HotWordClickListener(this, hotworkBtn));

            try {
                hotworkBtn.setText(this.state.getHotWords().getString(i));
                this.hotWordContainer.addView(container);
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
    }

    /**
     * Copies absurl into every item so each row carries that address beside its own fields. A
     * missing or empty list shows the end-of-list toast if earlier pages already produced results,
     * else the no-results toast; in both cases an empty batch is still added.
     */
    final void handleResultPage(JSONObject root, String absurl) {
        List resultset = new ArrayList();
        try {
            if (root.isNull("list")) {
                if (this.state.getResults().size() > 0) {
                    ToastUtil.showToast(this.activity, "已经到底了！");
                } else {
                    ToastUtil.showToast(this.activity, "没有对应的资讯");
                }
            } else {
                JSONArray jsonArray = root.getJSONArray("list");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jSONObject = jsonArray.getJSONObject(i);
                        jSONObject.put("absurl", absurl);
                        resultset.add(jSONObject);
                    }
                } else if (this.state.getResults().size() > 0) {
                    ToastUtil.showToast(this.activity, "已经到底了！");
                } else {
                    ToastUtil.showToast(this.activity, "没有对应的资讯");
                }
            }
        } catch (Exception exception) {
        } finally {
            // Runs even after a parse exception, so items read before the failure are kept and the
            // handler is still notified.
            this.state.addResults(resultset);
            this.handler.sendEmptyMessage(1);
        }
    }

    private void requestHotWords() {
        if (!CommonUtils.isNetworkAvailable(this.activity)) {
            ToastUtil.showToast(this.activity, "当前网络不可用，请检查你的网络设置");
        } else {
            DialogHelper.showProgressDialog(this.activity, "");
            Map params = new HashMap();
            // Asks the server for five hot words.
            params.put("size", "5");
            HttpHelper.REQUEST_OBJ.getWithToken("https://admin.service.example/ws/json/cms/getHotWords", PreferenceStore.getInstance().getString(this.activity, "token"), params, new HotWordCallback(this));
        }
    }

    public void bind(AutoCompleteTextView searchInput, TextView resultHint, AutoChangeRowViewGroup hotWordContainer, PullToRefreshListView resultList) {
        this.searchInput = searchInput;
        this.searchInput.addTextChangedListener(this);
        this.hotWordContainer = hotWordContainer;
        this.resultHint = resultHint;
        this.resultList = resultList;
        this.resultList.setAdapter(this.adapter);
        requestHotWords();
    }

    public void search(String keyword) {
        if (!CommonUtils.isNetworkAvailable(this.activity)) {
            ToastUtil.showToast(this.activity, "当前网络不可用，请检查你的网络设置");
        } else {
            DialogHelper.showProgressDialog(this.activity, "");
            Map map = new HashMap();
            map.put("title", keyword);
            // The page number comes from the state, so page 2 sends pageNo "2" with ten items per
            // page; callers set the page before calling search.
            map.put("pageNo", this.state.getPage() + "");
            map.put("pageSize", "10");
            // Putting the current time in milliseconds in t makes every request URL different.
            HttpHelper.REQUEST_OBJ.getWithToken("https://admin.service.example/ws/json/cms/getInfoByTitel?t=" + System.currentTimeMillis(), PreferenceStore.getInstance().getString(this.activity, "token"), map, new SearchResultCallback(this));
        }
    }
    
    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's own text rather than s; clearing the input shows the hint and hot
        // words again, while non-empty text leaves their visibility as it was.
        if (StringUtils.isEmpty(this.searchInput.getEditableText().toString())) {
            this.resultHint.setVisibility(View.VISIBLE);
            this.hotWordContainer.setVisibility(View.VISIBLE);
        }

    }
}
