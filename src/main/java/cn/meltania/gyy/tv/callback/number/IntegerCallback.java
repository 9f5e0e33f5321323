/*
 * Callback that delivers a single boxed Integer result.
 */
package cn.meltania.gyy.tv.callback.number;

public interface IntegerCallback {
	public void onResult(Integer number);
}
