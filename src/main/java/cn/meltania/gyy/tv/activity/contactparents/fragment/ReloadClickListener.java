/*
 * Handles the reload button: with a network connection it refreshes the chat list, otherwise it
 * switches the list area to the same "5" state onResume uses when offline.
 */
package cn.meltania.gyy.tv.activity.contactparents.fragment;

import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;

class ReloadClickListener implements View.OnClickListener {
	final ChatListFragment fragment;

	ReloadClickListener(ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(fragment.getActivity())) {
			this.fragment.refresh();
		} else {
			CommonUtils.switchEmptyState(this.fragment.rootView, R.id.chat_list,
					"5");
		}
	}

}
