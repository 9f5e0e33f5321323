/*
 * A long press on a detail image opens the same save popup as the save button. It reads the
 * activity, anchor view, list and current page from the adapter's controller at press time.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.view.View;

import cn.meltania.gyy.tv.util.PopupUtil;

class LongClickSaveListener implements View.OnLongClickListener {

	public LongClickSaveListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	final ImagePagerAdapter adapter;

	@Override
	public boolean onLongClick(View v) {
		PopupUtil.showSaveImagePopup(adapter.controller.activity, adapter.controller.contentView,
				adapter.controller.imageList, adapter.controller.currentPage);
		return true;
	}

}
