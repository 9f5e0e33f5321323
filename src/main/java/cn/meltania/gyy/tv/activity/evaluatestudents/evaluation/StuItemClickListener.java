/*
 * Handles taps in the student-picker popup by looking up the participant at the tapped position
 * and toggling its flag.
 */
package cn.meltania.gyy.tv.activity.evaluatestudents.evaluation;

import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.module.dto.ContactCard;

class StuItemClickListener implements AdapterView.OnItemClickListener {
	final WriteEvaluateFragment fragment;
	
	StuItemClickListener(WriteEvaluateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Assumes the popup lists DataCache.participants in its own order.
		ContactCard card = (ContactCard) DataCache.participants
				.get(position);
		// A false flag marks the card as chosen when the popup's confirm rebuilds
		// selectedStudents.
		fragment.toggleStudent(card);
	}
}
