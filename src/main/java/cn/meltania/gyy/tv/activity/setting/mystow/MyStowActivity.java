/*
 * Shows the favourites list with paging and keyword search. onCreate inflates the layout once.
 * Each onResume rebuilds the StowModel, an InfoListAdapter over the model's item list, and a
 * StowLoader, then rewires the views. The model is the shared state: the loader fills it, the
 * adapter displays it, and StowHandler refreshes the list and empty views when it gets message 0.
 * The search bar is toggled from the action bar's right icon and submitted through
 * SearchClickListener.
 */
package cn.meltania.gyy.tv.activity.setting.mystow;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.info.adapter.InfoListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的收藏
 */
public class MyStowActivity extends BaseActionBarActivity {
    // 数据声明
    // 收藏数据加载器
    StowLoader stowLoader;
    // 视图内容
    private View contentView;
    // 收藏列表
    PullToRefreshListView listView;
    // 收藏项外观数据
    InfoListAdapter adapter;
    // 收藏视图模型
    StowModel stowModel;

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is kept because StowLoader receives it, and StowLoadCallback uses it as
        // loader.contentView to switch the list into its empty state.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.activity_setting_mystow, null);
        setContentView(contentView);
    }

    // 初始化
    @Override
    protected void onResume() {
        super.onResume();
        // Because setupData runs on every resume, returning to the screen discards the earlier
        // items, keyword and page.
        setupData();
    }

    // 方法声明-初始化页面数据
    private void setupData() {
        // 构建视图模型
        stowModel = new StowModel();
        // 列表数据模型
        adapter = new InfoListAdapter(this, stowModel.getItems());
        // 使用我的收藏模型
        stowLoader = new StowLoader(this, contentView, stowModel, progressView, handler);
        setupViews();
    }

    // 搜索栏
    LinearLayout searchLayout;

    // 方法声明-初始化视图组件
    private void setupViews() {
        listView = (PullToRefreshListView) findViewById(R.id.mystow_stowlist);
        listView.setAdapter(adapter);
        // 搜索框
        searchLayout = (LinearLayout) findViewById(R.id.mystow_ll_search);
        AutoCompleteTextView searchInput = (AutoCompleteTextView) findViewById(R.id.mystowSearch_atv);
        ImageView searchIcon = (ImageView) findViewById(R.id.mystowSearch_iv);
        // 列表数据行点击回调函数
        listView.setOnItemClickListener(new StowItemClickListener(stowLoader));
        // 设置列表上下拉动刷新模式
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置列表刷新时的回调函数
        listView.setOnRefreshListener(new StowRefreshListener(this));
        // rightContainer, rightIcon and progressView come from the base activity. Here the right
        // icon becomes the search toggle.
        rightContainer.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.icon_search_white);
        rightContainer.setOnClickListener(new SearchToggleListener(this));
        searchIcon.setOnClickListener(new SearchClickListener(this, searchInput));
    }

    // 消息处理器
    private Handler handler = new StowHandler(this);
}
