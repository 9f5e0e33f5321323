/*
 * Redraws the image grid of PublishHomeworkFragment when message 0 arrives. The PhotoAdapter over
 * MyApplication.selectedImages is created only once at least one image is selected. After that,
 * the existing adapter is told the data changed. Other message codes are ignored.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.os.Handler;
import android.os.Message;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.activity.common.adapters.PhotoAdapter;

// 界面处理器
class PublishHandler extends Handler {
	final PublishHomeworkFragment outer;

	PublishHandler(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 更新图片
			if (outer.imageAdapter == null) {
				if (MyApplication.selectedImages.size() >= 1) {
					outer.imageAdapter = new PhotoAdapter(outer.getActivity(), MyApplication.selectedImages);
					outer.imageGrid.setAdapter(outer.imageAdapter);
				}
			} else {

				outer.imageAdapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}
}
