/*
 * Commits the store's shared editor from its own thread.
 */
package cn.meltania.gyy.tv.util;

class PrefsCommitThread extends Thread {

	final PreferenceStore helper;
	
	PrefsCommitThread(PreferenceStore helper) {
		this.helper = helper;
	}
	
	public void run() {
		helper.editor.commit();
	}
}
