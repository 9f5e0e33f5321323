package cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter;

import android.view.View;

import cn.meltania.gyy.tv.util.ToastUtil;

/**
 * Shows only a fixed toast when the section area outside a record is tapped.
 */
class SectionClickListener implements View.OnClickListener {
	final SchoolContactsByNameAdapter adapter;

	SectionClickListener(SchoolContactsByNameAdapter param) {
		adapter = param;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(adapter.context, "外层");
	}

}
