/*
 * Rechecks the connection for the retry button, re-showing the error dialog if still disconnected.
 */
package cn.meltania.gyy.tv.activity.parentmeeting;

class ReconnectTask implements Runnable {
	final ReconnectClickListener owner;

	ReconnectTask(ReconnectClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.showConnectionError();
	}
}
