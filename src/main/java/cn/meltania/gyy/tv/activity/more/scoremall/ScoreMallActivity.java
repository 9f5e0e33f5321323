/*
 * Shows the points mall prize list, loaded ten at a time over HTTP into a pull-to-refresh list.
 * loadPrizes sends the request, and CommodityRequestCallback turns the JSON into ContactInfo
 * objects through parsePrizes and posts them to scoreMallHandler. The handler appends them to
 * prizes and creates or refreshes the adapter. PullRefreshListener clears and reloads on pull-down
 * and fetches the next page on pull-up. The loadingMore flag, shared by these classes, tells a
 * load-more from a first load, and initViews must run only after the views are bound because it
 * starts the first load.
 */
package cn.meltania.gyy.tv.activity.more.scoremall;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.personalhub.PrizeDetailsActivity_;
import cn.meltania.gyy.tv.activity.personalhub.adapter.PrizeAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城
 *
 */
@EActivity(R.layout.activity_score_mall)
public class ScoreMallActivity extends BaseActionBarActivity
{
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    TextView emptyView;

    /**
     * The adapter is built on this very list object, so the handler's addAll and pull-down's clear
     * need only notifyDataSetChanged.
     */
    List prizes;
    /**
     * Null until the handler receives the first non-empty page and creates it.
     */
    PrizeAdapter adapter;

    /**
     * Set by pull-up and cleared by pull-down, failure or no network; the callback reads it to
     * choose between the empty view and the bottom-reached toast.
     */
    boolean loadingMore;

    /**
     * 刷新奖品
     */
    Handler scoreMallHandler = new ScoreMallHandler(this);

    /**
     * 解析列表
     *
     * @param jsonArray json数组
     * @return 奖品列表
     */
    List parsePrizes(JSONArray jsonArray)
    {
        // A separate list is returned, leaving the shared prizes list for the handler to append
        // to.
        List prizes = new ArrayList();
        for (int i = 0; i < jsonArray.length(); ++i) {
            // ContactInfo is reused as the prize holder; its name carries cid, which item clicks
            // and pull-up read back.
            ContactInfo prize = new ContactInfo();
            JSONObject prizeJson = JsonUtils.getJsonObjectAt(jsonArray, i);
            // 获得奖品币编号
            prize.setName(JsonUtils.getString(prizeJson, "cid"));
            // 获得奖品币状态
            prize.setPostcode(JsonUtils.getString(prizeJson, "stateId"));
            // 获得奖品币图片url
            prize.setAddress(JsonUtils.getString(prizeJson, "commodityImageUrl"));
            // 获得奖品币名称
            prize.setTitle(JsonUtils.getString(prizeJson, "name"));
            // 获得奖品币描述
            prize.setCity(JsonUtils.getString(prizeJson, "commoditySketch"));
            // 获得消耗积分
            prize.setPhone(JsonUtils.getString(prizeJson, "consumeIntegral"));
            // 获得奖品币详情描述
            prize.setCountry(JsonUtils.getString(prizeJson, "commodityDesc"));
            // 获得市场价格
            prize.setEmail(JsonUtils.getString(prizeJson, "marketPrice"));
            prizes.add(prize);
        }
        return prizes;
    }

    /**
     * 设置列表是否显示
     *
     * @param isVisible true显示，false不显示
     */
    void setListVisible(boolean isVisible)
    {
        if(isVisible) {
            // 显示列表，隐藏空白界面
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // 隐藏列表，显示空白界面
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新奖品列表
     *
     * @param id 起始奖品编号，"0"表示从头加载
     */
    void loadPrizes(String id)
    {
        if(!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
            // Without a network no callback will arrive, so the flag is cleared here as the
            // failure path would do.
            loadingMore = false;
        } else {
            // The t parameter is the current time in milliseconds, so each request URL differs.
            String url = "https://jf.points-mall.example/jfws/json/mallitg/commodityList?t=" + System.currentTimeMillis();
            String token = PreferenceStore.getInstance().getString(this, "token");
            Map<String, String> params = new HashMap<>();
            // A pull-up passes the cid of the last loaded prize here.
            params.put("cid", id);
            params.put("pageSize", "10");
            params.put("conditionType", "1");
            // The callback stops this animation on both success and failure.
            CommonUtils.startFrameAnimation(progressView);
            HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new CommodityRequestCallback(this));
        }
    }

    /**
     * 配置刷新
     */
    private void initRefresh()
    {
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * 跳转奖品详情界面
     *
     * @param position 奖品位置
     */
    @ItemClick
    void onPrizeItemClick(int position)
    {
        // The click position is one above the list index: a click reported at position 1 opens
        // prizes.get(0).
        String id = ((ContactInfo) prizes.get(position - 1)).getName();
        startActivity(new Intent(this, PrizeDetailsActivity_.class).putExtra("cid", id));
    }

    /**
     * 初始化View
     */
    @AfterViews
    void initViews()
    {
        // A new empty list is in place before the first load so the handler has something to
        // append to.
        prizes = new ArrayList();
        // BOTH enables pull-down and pull-up, which PullRefreshListener's two callbacks serve.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh();
        // 获得奖品列表
        loadPrizes("0");
    }

}
