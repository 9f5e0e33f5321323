/*
 * Drives the meeting list screen: initView wires the pull-to-refresh list and its listeners, start
 * opens the "meeting" chat and requests page 1, and loadPage sends each page request as JSON over
 * that chat. Replies come back through ChatMessageListener to handler, are matched against token
 * and appended to meetings, which RefreshListener, MeetingItemClickListener and MeetingListHandler
 * share. initView must run before start, since the reply handler and the delayed refresh task use
 * its views.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.xmpp.XmppClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingListController {
	Activity activity = null;

	PullToRefreshListView listView = null;
	private ListView refreshableListView = null;
	/**
	 * Rows accumulate across pages; only a pull-down clears them.
	 */
	List meetings = new ArrayList();
	private Chat chat;
	LinearLayout noDataLayout = null;
	MeetingListAdapter adapter = null;
	/**
	 * Token of the newest request; replies carrying any other token are dropped by
	 * MeetingListHandler.
	 */
	String token = "";
	int pageNo = 1;
	private int pageSize = 20;
	
	/**
	 * Created on the constructing thread, so replies are handled on that thread's looper.
	 */
	public Handler handler = new MeetingListHandler(this);
	// on message listener
	MessageListener messageListener = new ChatMessageListener(this);

	public MeetingListController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Always dismisses the progress dialog, then offers retry or close only while the XMPP client
	 * is disconnected; ReconnectTask calls it again after each retry.
	 */
	final void showConnectionError() {
		DialogHelper.dismissProgressDialog();
		if (!XmppClient.getInstance().isConnected()) {
			DialogHelper.showTipDialog(
					activity,
					"错误提示",
					"无法连接到服务器",
					"重试",
					"关闭",
					new ReconnectClickListener(this),
					new FinishClickListener2(this));
		}
	}

	public void initView() {
		listView = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
		noDataLayout = (LinearLayout) activity.findViewById(R.id.ll_no_data);
		listView.setShowIndicator(false);
		refreshableListView = listView.getRefreshableView();
		refreshableListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setMode(Mode.BOTH);
		refreshableListView.setCacheColorHint(0);
		adapter = new MeetingListAdapter(this);
		refreshableListView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		refreshableListView.setOnItemClickListener(new MeetingItemClickListener(this));
	}

	public void loadPage(int pageNo) {
		JSONObject json = new JSONObject();
		// A fresh token per request means a late reply to an earlier page request is ignored.
		token = UUID.randomUUID().toString().replaceAll("-", "");
		// Each put is guarded alone so one failing key does not drop the others.
		try {
			json.put("clsId", PreferenceStore.getInstance().getString(activity, "classId"));
		} catch (JSONException e) {
		}
		try {
			json.put("opType", "0");
		} catch (JSONException e) {
		}
		try {
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
		}
		try {
			json.put("pageNo", pageNo);
		} catch (JSONException e) {
		}
		try {
			json.put("token", token);
		} catch (JSONException e) {
		}
		try {
			chat.sendMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Ends the refresh indicator after 5 seconds even when no reply arrives.
		new Handler().postDelayed(new RefreshCompleteTask(this), 5000);
	}

	/**
	 * 创建或获取chat
	 */
	public void start() {
		try {

			chat = XmppClient.getInstance().createChat(
					XmppClient.getInstance().getChatManager(), "meeting");
			showConnectionError();

		} catch (Exception e) {
			e.printStackTrace();
		}
		pageNo = 1;
		loadPage(pageNo);
	}

}
