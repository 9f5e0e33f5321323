/*
 * Handles grid taps: cell 0 adds an image while fewer than nine are chosen, and any other cell
 * opens that image's preview.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.util.ToastUtil;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final AddDynamicPresenter	presenter;

	GridItemClickListener(AddDynamicPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		if (position == 0) {
			if (MyApplication.selectedImages.size() < 9)
				presenter.showPhotoDialog();
			else
				ToastUtil.showToast(presenter.activity, "最多支持9张图片");
		}
		else {
			// The raw position is passed on. AddDynamicActivity.onIndex, for one, subtracts one
			// from it to get the image index.
			presenter.listener.onIndex(position);
		}
	}
}
