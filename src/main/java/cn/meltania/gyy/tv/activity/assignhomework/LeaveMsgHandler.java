/*
 * Applies request results to the leave-message activity on the handler's thread. Message 0 carries
 * a page of replies: it ends the refresh and progress dialog, shows the cleared input bar, then
 * either shows the empty view, toasts that the end is reached, or appends the page and binds or
 * refreshes the adapter. Message 1 carries a reply to answer, or null, and sets the reply target,
 * hint and keyboard accordingly.
 */
package cn.meltania.gyy.tv.activity.assignhomework;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.meltania.gyy.tv.activity.assignhomework.adapter.LeaveMsgAdapter;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LeaveMsgHandler extends Handler {
	final BaseLeaveMsgActivity activity;
	
	LeaveMsgHandler(BaseLeaveMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			DialogHelper.dismissProgressDialog();
			
			activity.listView.onRefreshComplete();
			activity.inputLayout.setVisibility(View.VISIBLE);
			activity.inputView.setText("");
			
			final JSONArray data = (JSONArray) msg.obj;
			
			//空数据：首次加载显示空提示，上拉加载时提示已到底
			if (data.length() == 0 && !activity.noMoreData) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				break;
				
			} else if (data.length() == 0 && activity.noMoreData) {
				ToastUtil.showToast(activity, "已经到底了！");
				break;
			}
			
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			
			activity.appendReplies(data);
			// The first non-empty page creates the adapter and hands it this handler; later pages
			// pass the same replies array to setData.
			if (activity.adapter == null) {
				activity.adapter = new LeaveMsgAdapter(activity, activity.replies, this);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.setData(activity.replies);
			}

			ListView list = activity.listView.getRefreshableView();
			list.scrollTo(0, 0);
			break;
			
		case 1:
			// 设置输入框处于可编辑状态，同时提示输入框当前要回复的留言人信息
			if(msg.obj != null) {
				activity.inputLayout.setVisibility(View.VISIBLE);
				JSONObject reply = (JSONObject) msg.obj;
				String replyName = JsonUtils.getString(reply, "reviewName");
				activity.replyTargetId = JsonUtils.getString(reply, "");
				activity.inputView.setHint("" + replyName);
				activity.inputView.requestFocus();
				KeyboardUtil.showKeyboard(activity, activity.inputView);
			} else {
				ToastUtil.showToast(activity, "请勿回复自己");
				activity.inputView.setHint("有作业问题要请教讨论,在此留言吧...");
				KeyboardUtil.hideKeyboard(activity, activity.inputView);
			}
			break;
		}
	}
}
