/*
 * Delete-button handler: passes the controller's current page, read at click time, to the delete
 * callback, which in the viewer is BigImgDeleteListener.
 */
package cn.meltania.gyy.tv.activity.imgshow;

import android.view.View;

class OnDeleteClickListener implements View.OnClickListener {
	
	public OnDeleteClickListener(ImgPagerController controller) {
		this.controller = controller;
	}
	
	final ImgPagerController controller;
	
	@Override
	public void onClick(View v) {
		controller.deleteCallback.onDelete(controller.currentPage);
	}
	
	
}
