/*
 * Binds a ChatListAdapter over a caller-supplied message list to the chat_list ListView inside a
 * root view, and sets ChatItemClickListener for taps. The constructor first reads the user tag and
 * class id that the click listener later puts into the chat intent, then builds the view.
 */
package cn.meltania.gyy.tv.activity.contactparents;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.contactparents.adapter.ChatListAdapter;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.List;

/**
 * 信息列表处理帮助类
 *
 */
public class ChatListHelper {
	List items = null;
	String userTag = "";
	private View rootView;
	private ListView listView;
	String clsId = null;
	Activity activity;

	/**
	 * This field is static, so each new helper replaces the adapter that any other code reads
	 * through it.
	 */
	public static ChatListAdapter adapter;
	
	public ChatListHelper(Activity activity, View rootView, List messages) {
		this.activity = activity;
		this.rootView = rootView;
		this.items = messages;
		// The "t" prefix gives the same form as the from ids that ChatItemClickListener compares
		// against this tag.
		userTag = "t" + PreferenceStore.getInstance().getString(activity, "userId");
		clsId = activity.getIntent().getStringExtra("clsId");
		// The class id from the launching intent takes precedence; an empty or absent one falls
		// back to the stored classId preference.
		if (StringUtils.isEmpty(clsId)) {
			clsId = PreferenceStore.getInstance().getString(activity, "classId");
		}
		initView();
	}
	private void initView() {
		listView = (ListView) this.rootView.findViewById(R.id.chat_list);

		// 处理信息列表
		adapter = new ChatListAdapter(activity, items);
		// 绑定适配器
		bindAdapter();
	}

	private void bindAdapter() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
	}
}
