/*
 * Forwards the year label at the tapped row to the string callback; row positions follow the same
 * years array that backs the list adapter, so the index stays in range.
 */
package cn.meltania.gyy.tv.util;

import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.callback.text.StringCallback;

class YearItemClickListener implements AdapterView.OnItemClickListener {
	private final StringCallback callback;
	private final String[] years;
	YearItemClickListener(StringCallback callback, String[] years) {
		this.callback = callback;
		this.years = years;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		callback.onStringResult(years[position]);
	}
}
