/*
 * Save-button handler: opens the save popup, anchored to the content view, for the image at the
 * current page. The page is read at click time, so it follows swipes.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.view.View;

import cn.meltania.gyy.tv.util.PopupUtil;

class OnSaveClickListener implements View.OnClickListener {

	public OnSaveClickListener(ImgPagerController controller) {
		this.controller = controller;
	}

	final ImgPagerController controller;

	@Override
	public void onClick(View v) {
		PopupUtil.showSaveImagePopup(controller.activity, controller.contentView, controller.imageList,
				controller.currentPage);
	}

}
