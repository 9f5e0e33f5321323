/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.version;

import android.content.Context;

import im.fir.sdk.callback.FIRResultCallback;
import im.fir.sdk.callback.VersionCheckCallback;

/** Hands the parsed version reply to the app's callback. */
final class WandoujiaVersionCheckCallback extends FIRResultCallback {

	private final VersionCheckCallback callback;

	WandoujiaVersionCheckCallback(Context context, VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String response) {
		callback.onSuccess(AppVersion.buildWandoujiaJson(response));
	}

	@Override
	public void onFailure(String errorMsg, int stateCode) {
		callback.onFail(errorMsg, stateCode);
	}

	@Override
	public void start() {
	}

	@Override
	public void finish() {
	}
}
