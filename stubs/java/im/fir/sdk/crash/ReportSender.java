/* Stand-in for the fir.im SDK (im.fir.sdk, not served by any registry here): crash upload and version lookup can't be had, so this does them over plain HTTP against the address the setting fir.api gives. */
package im.fir.sdk.crash;

import java.io.File;

/** Removes a crash report the service holds from the local crashLog folder. */
final class ReportSender implements Runnable {

	private final CrashHandler handler;
	private final String requestId;

	ReportSender(CrashHandler handler, String requestId) {
		this.handler = handler;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		new File(handler.context.getFilesDir() + "/crashLog/" + requestId).delete();
	}
}
