/*
 * Forwards each click in the student grid to RollcallFragment.toggleStudent with the clicked
 * position.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall.fragment;

import android.view.View;
import android.widget.AdapterView;

class RollcallItemClickListener implements AdapterView.OnItemClickListener {

	final RollcallFragment fragment;

	RollcallItemClickListener(RollcallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.toggleStudent(position);
	}

}
