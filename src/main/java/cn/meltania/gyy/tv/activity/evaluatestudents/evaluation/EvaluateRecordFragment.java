/*
 * Lists the teacher's past evaluations for the class in pages of ten inside a pull-to-refresh
 * list. loadRecords requests pageNo; RecordCallback handles the reply and passes rows to
 * RecordHandler, which appends them to records and binds or updates the adapter. RefreshListener
 * restarts at page 1 on pull-down and advances a page on pull-up, while the host activity, reached
 * through loadingListener, shows progress between request and reply.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.evaluatestudents.adapter.EvaluateRecordAdapter;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价记录界面
 * 
 */
public class EvaluateRecordFragment extends Fragment {

	View rootView;
	PullToRefreshListView listView;
	// 数据访问必要的信息以及变量
	private String teaId = ""; // 教师ID
	private String classId = ""; // 班级ID
	/**
	 * 1-based page asked for next; RecordCallback steps it back after a failed later page.
	 */
	int pageNo = 1;
	// 数据适配器
	EvaluateRecordAdapter adapter;
	/**
	 * Accumulates every loaded page; the adapter holds this same instance, so appends appear once
	 * it is notified.
	 */
	JSONArray records;
	Handler handler = new RecordHandler(this);

	/**
	 * Set by a pull-up so an empty reply shows a bottom-of-list toast instead of the empty state.
	 */
	boolean loadingMore;
	IntegerCallback loadingListener;
	private Button reloadButton;

	private void initViews() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.rlvEvaluateRcd);
		reloadButton = (Button) rootView.findViewById(R.id.button_reload);
		
		// BOTH enables pull-down to reload and pull-up for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		bindListeners();

		loadRecords();
	}

	final void appendRecords(JSONArray yldRecords) {
		for (int index = 0; index < yldRecords.length(); index++) {
			JSONObject record2 = JsonUtils.getJsonObjectAt(yldRecords, index);
			records.put(record2);
		}
	}

	private void bindListeners() {
		reloadButton.setOnClickListener(new ReloadListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	final void loadRecords() {
		// t carries the current time in milliseconds, making every request URL distinct.
		String url = "https://admin.campus.example/ws/json/teawork/teaAppraiseList?t="
				+ System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(getActivity(),
				"token");

		Map<String, String> params = new HashMap<String, String>();
		params.put("teaId", teaId);
		params.put("classId", classId);
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", "10");
		
		// 显示加载进度
		loadingListener.onResult(0);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params,
				new RecordCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IntegerCallback, or this cast throws
		// ClassCastException.
		loadingListener = (IntegerCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_pingjia_jilu, null);

		teaId = PreferenceStore.getInstance().getString(getActivity(),
				"userId");
		classId = PreferenceStore.getInstance().getString(getActivity(),
				"classId");

		// Created before initViews because the first reply, sent from there, appends to it.
		records = new JSONArray();

		initViews();

		return rootView;
	}

}
