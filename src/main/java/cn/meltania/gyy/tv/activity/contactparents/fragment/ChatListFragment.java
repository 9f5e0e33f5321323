/*
 * Shows the latest chat message per conversation for the current user and class, loaded from the
 * local ChatDatabase. refresh rebuilds one reused message list, then either creates ChatListHelper
 * with it on first use or notifies the static adapter. onResume refreshes when the network is
 * available, and the reload button does the same on demand. While the fragment is started, a
 * receiver for the class-specific chat broadcast posts code -1 to the handler, which also calls
 * refresh.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.contactparents.ChatListHelper;
import cn.meltania.gyy.tv.message.ChatMessage;
import cn.meltania.gyy.tv.message.FileInfo;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ChatListFragment extends ReloadableFragment {
	private ChatListHelper helper;

	Handler handler = new ChatHandler(this);
	
	private ChatMessageReceiver receiver;
	private String myUserId;

	private String classId;

	View rootView;

	private Button reloadButton;

	private List chatItems;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_chat_list, null);

		myUserId = "t"
				+ PreferenceStore.getInstance().getString(getActivity(),
						"userId");
		// The class id comes from the launching intent's clsId extra, falling back to the stored
		// classId when that is empty.
		classId = getActivity().getIntent().getStringExtra("clsId");

		if (StringUtils.isEmpty(classId)) {
			classId = PreferenceStore.getInstance().getString(getActivity(),
					"classId");
		}

		this.reloadButton = (Button) rootView.findViewById(R.id.button_reload);
		this.reloadButton.setOnClickListener(new ReloadClickListener(this));

		return rootView;
	}

	@Override
	public void refresh() {
		if(chatItems == null){
			chatItems = new ArrayList<>();
		}
		// Cleared rather than replaced, so the list handed to ChatListHelper stays the one
		// refilled here.
		chatItems.clear();
		List list = ChatDatabase.getInstance(getActivity())
				.getLatestPerSender(myUserId, "0", classId);
		if (list != null && list.size() > 0) {
			// The state code differs by case: "7" when rows exist, "6" when none do, and "5" when
			// offline.
			CommonUtils.switchEmptyState(rootView, R.id.chat_list, "7");
			for (int i = 0; i < list.size(); i++) {
				// Each row is a FileInfo whose getMd5 text is parsed as the message JSON; rows
				// that parse to null are skipped.
				ChatMessage chatMessage = ChatMessage
						.fromJson(((FileInfo) list.get(i)).getMd5());
				if (null != chatMessage) {
					// Inserting at index 0 reverses the database order, so rows A, B, C display as
					// C, B, A.
					chatItems.add(0, chatMessage);
				}
			}
			if(helper == null){
				helper = new ChatListHelper(getActivity(), rootView,
						chatItems);
			}else{
				ChatListHelper.adapter.notifyDataSetChanged();
			}
		}else{
			CommonUtils.switchEmptyState(rootView, R.id.chat_list, "6");
		}
		

	}

	@Override
	public void onResume() {
		super.onResume();
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			this.refresh();
		} else {
			CommonUtils.switchEmptyState(this.rootView, R.id.chat_list, "5");
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Without a class id no receiver is registered, since the broadcast action is built from
		// it.
		if (!StringUtils.isEmpty(classId)) {
			this.receiver = new ChatMessageReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.meltania.gyy.tv.broadcast.chat." + classId);
			getActivity().registerReceiver(receiver, filter);
			
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Wrapped because unregisterReceiver may throw when onStart registered nothing, leaving
		// the receiver null or stale.
		try {
			getActivity().unregisterReceiver(this.receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
