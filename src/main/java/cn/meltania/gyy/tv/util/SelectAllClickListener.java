package cn.meltania.gyy.tv.util;

import android.view.View;

import cn.meltania.gyy.tv.activity.common.adapters.RollCallAdapter;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {
	private final RollCallAdapter adapter;
	SelectAllClickListener(RollCallAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Acts on DataCache.participants rather than the adapter's data, clearing every card's
		// visible flag before refreshing.
		for (ContactCard item : (List<ContactCard>) DataCache.participants) {
			item.setVisible(false);
			adapter.notifyDataSetChanged();
		}
	}
}
