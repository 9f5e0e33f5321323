/*
 * Shows the teacher's paged roll-call history for the class stored in preferences, in a
 * pull-to-refresh list. onCreateView reads userId and classId, replaces records and wires the
 * views, and loadRecords then requests page pageNo, ten items at a time. RecordCallback and the
 * handler update this fragment's package-visible fields when the reply arrives. onAttach must run
 * before onCreateView, because loadRecords reports to tabListener.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.classroomrollcall.adapter.RollcallRecordAdapter;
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

public class RecordFragment extends Fragment {

	View rootView;
	PullToRefreshListView listView;
	private Button reloadButton;	
	boolean hasMore;
	IntegerCallback tabListener;
	RollcallRecordAdapter adapter;
	JSONArray records;
	private String userId = "";
	private String classId = "";
	/**
	 * 1-based page number sent with each request; RecordCallback steps it back after a failed
	 * request beyond page 1.
	 */
	int pageNo = 1;

    Handler handler = new RecordHandler(this);
    
   
    private void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.rlvRollcallRcd);
		// BOTH allows pulling down and pulling up, and each raises an event on the
		// RecordRefreshListener bound in bindListeners.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		reloadButton = (Button) rootView.findViewById(R.id.button_reload);
		bindListeners();
		loadRecords();
	}

	/**
	 * Adds each object of a page to records in order, so records grows with every page loaded
	 * since onCreateView replaced it.
	 */
	final void appendRecords(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = JsonUtils.getJsonObjectAt(array, i);
			records.put(item);
		}
	}	
	
	private void bindListeners() {
		reloadButton.setOnClickListener(new RecordReloadListener(this));
		listView.setOnRefreshListener(new RecordRefreshListener(this));
	}
	
	final void loadRecords() {
		// The current time in t makes each request URL differ from the last.
		final String url = "https://api.school.example/ws/json/teawork/teacherRollCallHis?t=" + System.currentTimeMillis();
		final String token = PreferenceStore.getInstance().getString(getActivity(), "token");
		
		final Map params = new HashMap();
		params.put("id", userId);
		params.put("classId", classId);
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", "10");
		
		tabListener.onResult(0);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new RecordCallback(this));
	}	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement IntegerCallback.
		tabListener = (IntegerCallback)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dianming_jilu, null);
		userId = PreferenceStore.getInstance().getString(getActivity(), "userId");
		classId = PreferenceStore.getInstance().getString(getActivity(), "classId");
		records = new JSONArray();		
		initViews();
		return rootView;
	}

}
