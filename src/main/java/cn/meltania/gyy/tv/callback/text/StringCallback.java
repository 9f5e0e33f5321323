/*
 * Callback that delivers one String result to the implementer.
 */
package cn.meltania.gyy.tv.callback.text;

public interface StringCallback {
	public void onStringResult(String stringValue);
}
