/*
 * Handles a row's delete button by opening a confirm dialog in the adapter's context; this click
 * sends nothing itself, and the delete message is only posted by DeleteConfirmListener once the
 * user confirms.
 */
package cn.meltania.gyy.tv.activity.classset.adapters;

import android.view.View;

import cn.meltania.gyy.tv.util.DialogHelper;

class DeleteClassListener implements View.OnClickListener{
	final ClassAdapter adapter;
	
	private final int position;
	
	DeleteClassListener(ClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		DialogHelper.showConfirmDialog(adapter.context, "重要提示",
				"你确定要删除该班级信息吗？",
				"确定", new DeleteConfirmListener(this, position));
	}
}
