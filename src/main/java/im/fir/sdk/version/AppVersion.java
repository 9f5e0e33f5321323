/*
 * Holds the latest version of an app as reported by a server, and parses two response formats into
 * it. buildFIRJson reads a flat object with changelog, versionShort, installUrl and version, while
 * buildWandoujiaJson reads the nested app.latestApk object of the store response. A missing or
 * null field falls back to the text "NULL", or to 0 for the version code. The setters are private,
 * so only these builders fill an instance, and checkFIRVersion and checkStoreVersion start the
 * matching request through ApiClient.
 */
package im.fir.sdk.version;

import android.content.Context;

import im.fir.sdk.callback.VersionCheckCallback;
import im.fir.sdk.data.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion {

    /**
     * checkFIRVersion passes this to ApiClient.send to select the FIR request.
     */
    public static final int FIR_VERSION = 0;

    /**
     * checkStoreVersion passes this for the app store request.
     */
    public static final int APP_STORE_VERSION = 1;

    private String mVersionName;
    private int mVersionCode;
    private String mChangeLog;
    private String mUpdateUrl;

    private void setChangeLog(String change) {
        this.mChangeLog = change;
    }

    private void setUpdateUrl(String url) {
        this.mUpdateUrl = url;
    }

    private void setVersionCode(int code) {
        this.mVersionCode = code;
    }

    private void setVersionName(String name) {
        this.mVersionName = name;
    }


    public String getChangeLog() {
        return this.mChangeLog;
    }

    public String getUpdateUrl() {
        return this.mUpdateUrl;
    }

    public int getVersionCode() {
        return this.mVersionCode;
    }

    public String getVersionName() {
        return this.mVersionName;
    }

    /**
     * Returns null when the text is not valid JSON or the version is not an integer; for example,
     * version "12" gives code 12, while "1.2" makes the whole result null.
     */
    static AppVersion buildFIRJson(String result) {
        AppVersion version = null;
        try {
            JSONObject json = new JSONObject(result);

            String changeLog = "NULL";
            if (json.has("changelog") && !json.isNull("changelog")) {
                changeLog = json.getString("changelog");
            }

            String versionName = "NULL";
            if (json.has("versionShort") && !json.isNull("versionShort")) {
                versionName = json.getString("versionShort");
            }

            String updateUrl = "NULL";
            if (json.has("installUrl") && !json.isNull("installUrl")) {
                updateUrl = json.getString("installUrl");
            }

            String strVersionCode = "0";
            if (json.has("version") && !json.isNull("version")) {
                strVersionCode = json.getString("version");
            }
            // "version" is read as a string; non-numeric text is treated as malformed JSON.
            int versionCode;
            try {
                versionCode = Integer.parseInt(strVersionCode);
            } catch (NumberFormatException e) {
                throw new JSONException("version is not a number: " + strVersionCode);
            }

            version = new AppVersion();
            version.setChangeLog(changeLog);
            version.setUpdateUrl(updateUrl);
            version.setVersionCode(versionCode);
            version.setVersionName(versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Unlike buildFIRJson, a reply without "app" still gives an object that holds only defaults.
     * If "app" lacks latestApk, or downloadUrl lacks url, the call throws and the method returns
     * null.
     */
    static AppVersion buildWandoujiaJson(String result) {
        AppVersion version = null;
        try {
            JSONObject json = new JSONObject(result);
            String changeLog = "NULL";
            String updateUrl = "NULL";

            String versionName = "NULL";

            int versionCode = 0;
            if (json.has("app") && !json.isNull("app")) {
                JSONObject latestApk = json.getJSONObject("app").getJSONObject("latestApk");

                if (latestApk.has("versionName") && !latestApk.isNull("versionName")) {
                    versionName = latestApk.getString("versionName");
                }
                if (latestApk.has("downloadUrl") && !latestApk.isNull("downloadUrl")) {
                    // downloadUrl is an object, and its url field holds the link.
                    updateUrl = latestApk.getJSONObject("downloadUrl").getString("url");
                }
                if (latestApk.has("versionCode") && !latestApk.isNull("versionCode")) {
                    versionCode = latestApk.getInt("versionCode");
                }
                // changelog is read from app itself, one level above latestApk.
                JSONObject app = json.getJSONObject("app");
                if (app.has("changelog") && !app.isNull("changelog")) {
                    changeLog = app.getString("changelog");
                }

            }
            version = new AppVersion();
            version.setChangeLog(changeLog);
            version.setUpdateUrl(updateUrl);
            version.setVersionCode(versionCode);
            version.setVersionName(versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Sends bundleId and token with FIR_VERSION, wrapping the caller's callback in a
     * FIRVersionCheckCallback.
     */
    public static void checkFIRVersion(Context context, String bundleId, String token, VersionCheckCallback callback) {
        ApiClient.getInstance().send(new FIRVersionCheckCallback(context, callback), bundleId, token, FIR_VERSION);
    }

    /**
     * The store lookup needs no token, so null is passed in its place.
     */
    public static void checkStoreVersion(Context context, String packageName, VersionCheckCallback callback) {
        ApiClient.getInstance().send(new WandoujiaVersionCheckCallback(context, callback),packageName,null,
                APP_STORE_VERSION);
    }

    /**
     * Lists all four fields on separate lines, for logging.
     */
    @Override
    public String toString() {
        return "versionName: " + mVersionName + "\n" +
                "  versionCode:" + mVersionCode + "\n" +
                " changeLog: " + mChangeLog + "\n" +
                " updateUrl: " + mUpdateUrl + " \n";
    }
}
