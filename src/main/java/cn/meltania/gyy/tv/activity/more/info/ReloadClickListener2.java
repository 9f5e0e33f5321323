/*
 * Retry button listener that calls the host's loadData again, leaving pageNo and typeId unchanged.
 */
package cn.meltania.gyy.tv.activity.more.info;

import android.view.View;

/**
 * 重新加载按钮单击监听器
 */
class ReloadClickListener2 implements View.OnClickListener {
	final InfoListController host;

	ReloadClickListener2(InfoListController host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		this.host.loadData();
	}
}
