/*
 * Starts the teacher details screen from the adapter's context, passing the teacher id fixed at
 * construction and the adapter's current class id as clsId.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.common.infodetails.userinfodetails.UserInfoDetailsActivity;

class TeacherItemClickListener implements View.OnClickListener {
	final SchoolContactsByNameAdapter adapter;
	private final String teaId;

	TeacherItemClickListener(SchoolContactsByNameAdapter param, String teaId) {
		this.adapter = param;
		this.teaId = teaId;
	}

	@Override
	public void onClick(View v) {
		
		adapter.context.startActivity(new Intent(adapter.context, UserInfoDetailsActivity.class)
				.putExtra("teaid", teaId)
				//传递班级id
				.putExtra("clsId", adapter.currentClassId));
	}

}
