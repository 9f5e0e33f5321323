package cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter;

import android.view.View;

/**
 * Takes a tap on the section area outside a record, which opens nothing.
 */
class SectionClickListener implements View.OnClickListener {
	final SchoolContactsByNameAdapter adapter;

	SectionClickListener(SchoolContactsByNameAdapter param) {
		adapter = param;
	}

	@Override
	public void onClick(View v) {
	}

}
