/*
 * Opens PhotoUtil's large-image view when a cell of the image grid is tapped, passing the cell
 * position and that position plus one.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.util.PhotoUtil;

// 图片项点击
class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final PublishHomeworkFragment outer;

	ImageItemClickListener(PublishHomeworkFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoUtil.openBigImageView(outer.getActivity(), position, position + 1);
	}
}
