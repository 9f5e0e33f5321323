/*
 * Applies results to the personal dynamic page on the thread this handler is bound to, chosen by
 * message code: 3 adds a row for each course, 2 adds a row for each duty, and 1 refreshes the
 * page's adapter.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;

/**
 * 更新个人主页状态
 */
class UpdateHandler extends Handler {
	final PersonalDynamicPage page;

	UpdateHandler(PersonalDynamicPage personaldynamicpage) {
		page = personaldynamicpage;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			// Rows are appended without clearing courseContainer, so every message adds the whole
			// list again.
			for (int i = 0; i < page.courseList.size(); i++) {
				View courseView = page.inflateCourseView();
				((TextView) courseView.findViewById(R.id.tv_course))
						.setText((CharSequence) page.courseList.get(i));
				page.courseContainer.addView(courseView);
			}
			break;

		case 2:
			for (int i = 0; i < page.dutyList.size(); i++) {
				View dutyView = page.inflateDutyView();
				((TextView) dutyView.findViewById(R.id.tv_duty))
						.setText((CharSequence) page.dutyList.get(i));
				page.dutyContainer.addView(dutyView);
			}
			break;

		case 1:
			page.adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
