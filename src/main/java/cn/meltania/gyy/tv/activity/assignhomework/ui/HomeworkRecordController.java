/*
 * Loads a teacher's homework history page by page into a pull-to-refresh list. loadHistory sends
 * the request and HistoryCallback parses the reply into appendRecords. appendRecords flattens each
 * dated group into one record per task and posts message 0, so RecordHandler rebinds the adapter.
 * records, lastUuid and loadingMore are shared with RefreshListener and ReloadClickListener, which
 * reset or advance them before calling loadHistory again.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.assignhomework.adapter.HomeworkAdapter;
import cn.meltania.gyy.tv.callback.number.IntegerCallback;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业列表控制器
 *
 */
public class HomeworkRecordController {
	Activity activity;
	View rootView;
	IntegerCallback callback;
	String userId = "";
	String classId = "";
	/**
	 * Paging cursor sent as workId: "0" asks for the first page, and later values are the uuid of
	 * the last loaded record.
	 */
	String lastUuid = "0";
	/**
	 * Flattened records from all loaded pages; null until a page arrives or after a reset.
	 */
	JSONArray records;
	HomeworkAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * True while a following page is being fetched; HistoryCallback uses it to choose a toast over
	 * the empty-state view.
	 */
	boolean loadingMore;
	/**
	 * Built through Handler's no-argument constructor, so messages run on the looper of the thread
	 * that creates the controller.
	 */
	Handler handler = new RecordHandler(this);
	private Button reloadButton;

	public HomeworkRecordController(Activity activity, View rootView, IntegerCallback callback) {
		this.activity = activity;
		this.rootView = rootView;
		this.callback = callback;
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		reloadButton = (Button) rootView.findViewById(R.id.button_reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		userId = PreferenceStore.getInstance().getString(activity, "userId");
		classId = PreferenceStore.getInstance().getString(activity, "classId");
		// 加载历史记录
		initList();
		// Runs after initList so listView is set before either callback calls onRefreshComplete on
		// it.
		loadHistory(userId, classId, lastUuid);
	}

	/**
	 * 加载历史记录
	 */
	final void loadHistory(String userId, String classId, String workId) {
		// Offline, no request is made and the loading callback is never signalled, so the empty
		// state is shown directly and paging is cleared.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			CommonUtils.switchEmptyState(rootView, R.id.jilu_list_workhis, "5");
			loadingMore = false;
		} else {
			String url = "https://admin.school-homework.example/ws/json/homework/homeWorkHis?t=" + System.currentTimeMillis();
			// 获取Token
			String token = PreferenceStore.getInstance().getString(activity, "token");
			// 请求参数
			Map params = new HashMap();
			params.put("id", userId);
			params.put("classId", classId);
			params.put("workId", workId);
			params.put("pageSize", "10");
			params.put("conditionType", "1");
			// 显示Loading
			callback.onResult(0);
			// 发送请求
			HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new HistoryCallback(this));
		}
	}

	/**
	 * 添加到新数组
	 */
	final void appendRecords(JSONArray arr) {
		// Code 7 is applied whenever a non-empty page arrives, before the rows are built.
		CommonUtils.switchEmptyState(rootView, R.id.jilu_list_workhis, "7");
		// 如果为空的话就现在内存中创建
		if (this.records == null) {
			records = JsonUtils.parseJsonArray("[]", new JSONArray());
		}

		// 添加数组项
		for (int i = 0; i < arr.length(); i++) {
			// Example: a group {name:"Mon", list:[two tasks]} yields two records, both with
			// workTime "Mon", each with its own uuid, courseId, content and counts.
			JSONObject item = JsonUtils.getJsonObjectAt(arr, i);
			// 获取作业时间
			String workTime = JsonUtils.getString(item, "name");
			// 获取任务列表
			JSONArray list = JsonUtils.getJsonArrayField(item, "list");
			// 依次添加
			for (int j = 0; j < list.length(); j++) {
				// 任务内容项
				JSONObject task = JsonUtils.getJsonObjectAt(list, j);
				// 组成布置作业需要的对象
				JSONObject record = new JSONObject();
				// 各项属性
				String uuid = JsonUtils.getString(JsonUtils.getJsonObjectAt(list, j), "uuid");
				String courseId = JsonUtils.getString(JsonUtils.getJsonObjectAt(list, j), "courseId");
				String taskContent = JsonUtils.getString(JsonUtils.getJsonObjectAt(list, j), "taskContent");
				String reviewNums = JsonUtils.getString(JsonUtils.getJsonObjectAt(list, j), "reviewnums");
				String lookNums = JsonUtils.getString(JsonUtils.getJsonObjectAt(list, j), "looknums");

				JsonUtils.putSafely(record, "uuid", uuid);
				JsonUtils.putSafely(record, "workTime", workTime);
				JsonUtils.putSafely(record, "courseId", courseId);
				JsonUtils.putSafely(record, "taskContent", taskContent);
				JsonUtils.putSafely(record, "reviewnums", reviewNums);
				JsonUtils.putSafely(record, "looknums", lookNums);

				// contentPic is copied only when present and non-empty, so records without
				// pictures lack that key.
				if (task.has("contentPic")) {
					JSONArray pics = JsonUtils.getJsonArrayField(task, "contentPic");
					if (pics.length() > 0) {
						JsonUtils.putSafely(record, "contentPic", pics);
					}
				}
				// Records build up across pages until a refresh or reload sets records to null.
				records.put(record);
			}
		}

		handler.sendEmptyMessage(0);
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.jilu_list_workhis);
		// BOTH enables pull-down and pull-up, and both are routed to RefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener(this));
	}

}
