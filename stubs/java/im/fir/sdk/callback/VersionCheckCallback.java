/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.callback;

import im.fir.sdk.version.AppVersion;

public interface VersionCheckCallback {

	void onSuccess(AppVersion version);

	void onFail(String errorMsg, int stateCode);
}
