/*
 * Handles the server reply to one cached crash upload, keyed by the request id it was built with.
 * A success reply with status ok, a reply whose errors field says the request id was repeated, and
 * a failure with a 4xx code each start a ReportSender on a new thread with that id; other replies
 * are only logged.
 */
package im.fir.sdk.crash;

import im.fir.sdk.callback.FIRResultCallback;
import im.fir.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class CrashUploadCallback extends FIRResultCallback {
    final String requestId;
    final CrashHandler handler;

    CrashUploadCallback(CrashHandler crashHandler, String reqId) {
        this.handler = crashHandler;
        this.requestId = reqId;
    }

    @Override
    public final void onFailure(String errorMsg, int stateCode) {
        // Client error codes (4xx) start ReportSender for this request id; other codes only log,
        // so the cached file stays.
        if (stateCode >= 400 && stateCode < 500) {
            new Thread(new ReportSender(this.handler, requestId)).start();
        }
        Logger.info("StateCode---->" + stateCode + "   errorMsg" + errorMsg);

    }

    /**
     * A reply that is not valid JSON is only printed, and a reply with neither matching field does
     * nothing.
     */
    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            Logger.info("send crash success" + response);
            if (responseObject.has("status") && responseObject.getString("status").equals("ok")) {
                new Thread(new ReportSender(this.handler, requestId)).start();
            } else if (responseObject.has("errors") && responseObject.getString("errors").equals
                    ("request_id repeated")) {
                new Thread(new ReportSender(this.handler, requestId)).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * No work is needed at the start or the end of the request.
     */
    @Override
    public final void start() {

    }

    @Override
    public final void finish() {

    }
}
