/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.callback;

public abstract class FIRResultCallback {

	public abstract void onSuccess(String response);

	public abstract void onFailure(String errorMsg, int stateCode);

	public abstract void start();

	public abstract void finish();
}
