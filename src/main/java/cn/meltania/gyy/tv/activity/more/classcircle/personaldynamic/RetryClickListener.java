/*
 * Handles the reload button. With a network it resets paging to page 1, empties the dynamic list
 * and reruns showUserInfo; without one it shows the same empty state as at startup.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.view.View;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.util.CommonUtils;

/**
 * 重新获取个人主页信息
 */
class RetryClickListener implements View.OnClickListener {

	final PersonalDynamicPage page;

	RetryClickListener(PersonalDynamicPage personaldynamicpage) {
		page = personaldynamicpage;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(page.activity)) {
			page.dynamics.clear();
			page.pageNo = 1;
			page.showUserInfo();

		} else {
			CommonUtils.switchEmptyState(page.rootView, R.id.personCircle_LL,
					"5");
		}
	}
}
