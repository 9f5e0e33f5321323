/*
 * Ends the list's pull-to-refresh indicator; loadPage schedules it five seconds after every
 * request.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

class RefreshCompleteTask implements Runnable {
	final MeetingListController controller;

	RefreshCompleteTask(MeetingListController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.listView.onRefreshComplete();
	}
}
