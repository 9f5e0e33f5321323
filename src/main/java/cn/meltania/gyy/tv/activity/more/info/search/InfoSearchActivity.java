/*
 * Search screen for info entries. onCreate sets the layout first and then builds one SearchState
 * and one SearchController that shares it. After that, bindViews hands the input box, hint text,
 * hot-word container and pull-to-refresh result list to the controller, and attaches the button,
 * item-click and refresh listeners.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.customview.AutoChangeRowViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InfoSearchActivity extends BaseActionBarActivity {

    SearchController searchController;
    SearchState searchState;

    private void initSearch() {
        // The state is created first because the controller takes it in its constructor; the
        // listeners later reach that same state through the controller.
        searchState = new SearchState();
        searchController = new SearchController(this, searchState);
        bindViews();
    }

    private void bindViews() {
        AutoCompleteTextView searchInput = (AutoCompleteTextView) findViewById(R.id.infoSearch_atv);
        ImageView searchButton = (ImageView) findViewById(R.id.infoSearch_iv);
        TextView tvTip = (TextView) findViewById(R.id.infoSearchResult_tv);
        AutoChangeRowViewGroup autoChangeRowViewGroup = (AutoChangeRowViewGroup) findViewById(R.id.hotword_container);
        PullToRefreshListView resultList = (PullToRefreshListView) findViewById(R.id.infoSearchResult_list);

        // bind to ui component
        searchController.bind(searchInput, tvTip, autoChangeRowViewGroup, resultList);
        //检索按钮
        searchButton.setOnClickListener(new SearchButtonListener(searchController));
        // refresh stays disabled until there are results
        resultList.setMode(Mode.DISABLED);
        resultList.setOnItemClickListener(new ResultItemClickListener(searchController));
        // Unlike the other listeners, the refresh listener receives the activity and the list
        // rather than the controller.
        resultList.setOnRefreshListener(new SearchRefreshListener(this, resultList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_search);

        // Placed after setContentView, because otherwise the findViewById calls in bindViews would
        // find no views.
        initSearch();
    }
}
