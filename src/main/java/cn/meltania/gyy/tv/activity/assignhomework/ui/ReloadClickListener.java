/*
 * Reloads the first history page from the reload button, clearing records and rewinding the cursor
 * to "0"; loadingMore is left as it is.
 */
package cn.meltania.gyy.tv.activity.assignhomework.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final HomeworkRecordController outer;

	ReloadClickListener(HomeworkRecordController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		// 重置
		outer.records = null;
		outer.lastUuid = "0";
		// 加载数据
		outer.loadHistory(outer.userId, outer.classId, outer.lastUuid);
	}
}
