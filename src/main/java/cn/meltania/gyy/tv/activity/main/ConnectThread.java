/*
 * Calls xmppBinder.setPresence with the type fixed at construction, on this thread instead of the
 * caller's.
 */
package cn.meltania.gyy.tv.activity.main;

class ConnectThread extends Thread {

	final MainActivity activity;
	
	private final int type;
	
	ConnectThread(MainActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void run() {
		MainActivity.xmppBinder.setPresence(type);
	}
}
