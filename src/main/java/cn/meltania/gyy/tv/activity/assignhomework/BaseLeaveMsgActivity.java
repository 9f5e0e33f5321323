/*
 * Shows the paged message thread for one homework item and lets the user post a reply. After the
 * views are bound, initData hides the list, empty view and input bar, reads workId from the intent
 * and requests the first page; LeaveMsgHistoryCallback passes each page to leaveMsgHandler, which
 * appends it to replies and binds the adapter. Pulling down calls resetAndReload, pulling up loads
 * after the last item, and a successful send also calls resetAndReload. lastId, replyTargetId and
 * noMoreData are package-visible state read and written by the listener and handler classes.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.assignhomework.adapter.LeaveMsgAdapter;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.customview.EmojiEditText;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业留言活动
 * 
 */
@EActivity(R.layout.activity_leave_msg_details)
public class BaseLeaveMsgActivity extends BaseActionBarActivity {

	@ViewById PullToRefreshListView listView;
	@ViewById TextView emptyView;
	@ViewById EmojiEditText inputView;
	@ViewById Button sendButton;
	@ViewById LinearLayout inputLayout;
	
	LeaveMsgAdapter adapter;
	JSONArray replies;
	
	/**
	 * Starts at "0" for the first page; a pull-up replaces it with a value taken from the last
	 * loaded reply.
	 */
	String lastId = "0"; //保存数据分页码
	/**
	 * Empty until a reply target is picked through handler message 1; sent with each reply and
	 * reset by resetAndReload.
	 */
	String replyTargetId = ""; //保存要回复的留言人ID
	
	private String workId = ""; //作业ID
	
	/**
	 * Set true by a pull-up; the handler reads it to tell an empty first page from an exhausted
	 * one.
	 */
	boolean noMoreData;
	
	/**
	 * Adds each element of the page to the end of replies, so replies must be non-null; it is
	 * created in initData and resetAndReload.
	 */
	void appendReplies(JSONArray data) {
		for(int i=0; i<data.length(); i++) {
			JSONObject reply = JsonUtils.getJsonObjectAt(data, i);
			replies.put(reply);
		}
	}

	private void sendReply(String content, String toID) {
		
		final String URL = "https://admin.school-service.example/ws/json/homework/reviewSend";
		String token = PreferenceStore.getInstance().getString(this, "token");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("workId", workId);
		params.put("content", content);
		params.put("", toID);
		
		// The dialog is dismissed by LeaveMsgSendCallback on failure or a non-200 code, otherwise
		// by the history callback or handler once the reloaded page arrives.
		DialogHelper.showProgressDialog(this, "");
		HttpHelper.REQUEST_OBJ.postWithToken(URL, token, params, new LeaveMsgSendCallback(this));
	}
	
	final void loadHistory(String reviewId) {
		// The timestamp query parameter makes each request URL distinct.
		String HISTORY_URL = "https://admin.school-service.example/ws/json/homework/reviewHis?t=" + System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(this, "token");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("workId", workId);
		params.put("reviewId", reviewId);
		// Requests 10 replies per page; reviewId marks where the page starts, "0" for the first.
		params.put("pageSize", "10");
		params.put("conditionType", "1");
		
		HttpHelper.REQUEST_OBJ.getWithToken(HISTORY_URL, token, params, new LeaveMsgHistoryCallback(this));
	}
	
	Handler leaveMsgHandler = new LeaveMsgHandler(this);
	
	private void setupPullList() {
		// All three views start hidden; the handler shows the input bar and either the list or the
		// empty view once the first page arrives.
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		
		// BOTH enables pull-down and pull-up, both routed to LeaveMsgRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new LeaveMsgRefreshListener(this));
	}
	
	final void resetAndReload() {
		// A new array drops every loaded reply, so the next page is appended to an empty list and
		// handed to the adapter in place of the old one.
		replies = null;
		replies = new JSONArray();
		lastId = "0";
		replyTargetId = "";
		inputView.setHint("有作业问题要请教讨论,在此留言吧...");
		loadHistory(lastId);
	}
	
	@Click(R.id.btnSendMsg)
	void onSendClick(View view) {
		switch(view.getId()) {
		case R.id.btnSendMsg:
			String content = inputView.getEditableText().toString();
			// Empty input only shows a toast and sends nothing.
			if (StringUtils.isEmpty(content)) {
				ToastUtil.showToast(this, "回复内容不能为空哦！");
				break;
			}
			sendReply(content, replyTargetId);
			break;
		}
	}

	@AfterViews
	void initData() {
		setupPullList();
		// replies must exist before the first page arrives, because the handler appends the page
		// to it.
		replies = new JSONArray();
		workId = getIntent().getStringExtra("workId");
		loadHistory(lastId); //默认获取第一页数据
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        KeyboardUtil.setAdjustResize(BaseLeaveMsgActivity.this);
    }
}
