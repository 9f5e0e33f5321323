/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the previous
 * handler so that each crash is still passed on to it afterwards. When a crash arrives,
 * uncaughtException has buildReport assemble a signed JSON report and writes it to a file in the
 * crashLog folder under the app's files directory. That file is named by a fresh UUID, which also
 * goes into the report as request_id. On construction, if any network is connected,
 * sendCachedCrashes reads every cached file through loadCrashLogs and uploads each one with
 * ApiClient, giving CrashUploadCallback the file name as the request id.
 */
package im.fir.sdk.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import im.fir.sdk.FIR;
import im.fir.sdk.data.ApiClient;
import im.fir.sdk.module.AppInfo;
import im.fir.sdk.module.CrashInfo;
import im.fir.sdk.utils.DeviceInfo;
import im.fir.sdk.utils.DigestUtils;
import im.fir.sdk.utils.JsonUtils;
import im.fir.sdk.utils.Logger;
import im.fir.sdk.utils.SignUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捕获未处理的异常，把崩溃报告写入 crashLog 目录，
 * 并在创建时（有网络的情况下）上传之前缓存的崩溃报告。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Used for file paths, package info, connectivity and device info; the constructor sets it
     * before doing anything else.
     */
    Context context;

    /**
     * The handler installed before this one; when it is null, crashes are only logged here and are
     * not passed on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context paramContext) {
        this.context = paramContext;
        // The old handler must be read before this one replaces it, or this handler would be saved
        // as its own delegate and call itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Runs synchronously inside the constructor, so reports cached by earlier runs are offered
        // for upload as soon as the handler exists.
        sendCachedCrashes();
    }

    /**
     * Prints the full trace of the throwable, then prints each cause's trace again; for A caused
     * by B, the output is A's trace (which already contains its Caused by section) followed by B's
     * trace.
     */
    private static String getStackTraceString(Throwable paramThrowable) {
        StringWriter localStringWriter = new StringWriter();
        PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
        paramThrowable.printStackTrace(localPrintWriter);
        for (Throwable localThrowable = paramThrowable.getCause();
             localThrowable != null;
             localThrowable = localThrowable.getCause()) {
            localThrowable.printStackTrace(localPrintWriter);
        }
        localPrintWriter.close();
        String str = localStringWriter.toString();
        return str;
    }

    /**
     * Builds the upload body with app, crash, device, ts, key, request_id and sign, plus customize
     * when custom values exist, and returns null if the JSON fails or the package is not found. It
     * overwrites the static fields of AppInfo and CrashInfo, so those classes keep the values of
     * the latest call.
     */
    private String buildReport(Throwable paramThrowable, String paramString) {
        try {
            JSONObject device = DeviceInfo.getInfo(context);
            AppInfo.packageName = this.context.getPackageName();
            AppInfo.versionCode = (this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).
                    versionCode + "");
            AppInfo.versionName = (this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).
                    versionName);
            JSONObject app = AppInfo.toJson();
            String crashStack = getStackTraceString(paramThrowable);
            CrashInfo.message = paramThrowable.toString();
            CrashInfo.stackTrace = crashStack;
            // The crash sign depends only on the stack text and the app version, so the same stack
            // in the same version code and name always gives the same digest.
            CrashInfo.sign = DigestUtils.digest(crashStack + AppInfo.versionCode + AppInfo.versionName);
            JSONObject crash = CrashInfo.toJson();
            // The time is in seconds, not milliseconds: 12345678 ms becomes 12345, and the same
            // string is sent as ts and passed to SignUtils.sign.
            long ts = System.currentTimeMillis() / 1000;
            JSONObject outerJson = new JSONObject();
            // getCustomizeJson builds a new object on each call, so the custom map may be
            // converted up to three times here; the key is left out when the map is empty or the
            // conversion fails.
            if (getCustomizeJson() != null && getCustomizeJson().length() > 0) {
                outerJson.put("customize", getCustomizeJson());
            }
            outerJson.put("app", app);
            outerJson.put("crash", crash);
            outerJson.put("device", device);
            outerJson.put("ts", String.valueOf(ts));
            outerJson.put("key", FIR.GENERAL_KEY);
            outerJson.put("request_id", paramString);
            String sign = SignUtils.sign(String.valueOf(ts), FIR.GENERAL_KEY);
            outerJson.put("sign", sign);
            return outerJson.toString();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            return null;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each file name in crashLog to its text decoded as UTF-8. A missing folder gives an
     * empty map, and an IOException stops the scan, returning only the files read before it.
     */
    private HashMap loadCrashLogs() {
        HashMap crashLogReportMap = new HashMap();
        try {
            String fullPath = context.getFilesDir() + "/crashLog";
            Log.e("path", fullPath);

            File crashDir = new File(fullPath);

            if (crashDir.exists()) {
                File[] listFiles = crashDir.listFiles();
                if (listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        File file = listFiles[i];
                        String fileName = file.getName();
                        FileInputStream fis = new FileInputStream(fullPath + "/" + fileName);
                        DataInputStream  dis = new DataInputStream(fis);
                        int available = dis.available();
                        byte[] data = new byte[available];
                        dis.read(data);
                        String stackTrace = EncodingUtils.getString(data, "UTF-8");
                        fis.close();
                        // The file name is the request id chosen at crash time, which
                        // sendCachedCrashes hands on to the upload callback.
                        crashLogReportMap.put(fileName, stackTrace);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return crashLogReportMap;
    }

    /**
     * Skips the upload and logs a hint unless at least one network reports CONNECTED; otherwise it
     * sends each cached report as a UTF-8 string entity, one request per file.
     */
    private void sendCachedCrashes() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        boolean isNetAvalible = false;

        NetworkInfo[] listNetStat = connectivityManager.getAllNetworkInfo();
        if (listNetStat != null) {
            for (int i = 0; i < listNetStat.length; i++) {
                if (listNetStat[i].getState() == NetworkInfo.State.CONNECTED) {
                    isNetAvalible = true;
                    break;
                }
            }
        }

        if (!isNetAvalible) {
            Logger.info("CrashHandler", "please check your network");
        } else {
            HashMap crashLogReportMap = loadCrashLogs();
            Iterator entryIterator = crashLogReportMap.keySet().iterator();
            ApiClient client = ApiClient.getInstance();
            while (entryIterator.hasNext()) {
                String reqId = (String) entryIterator.next();
                String crashLogReport = (String) crashLogReportMap.get(reqId);
                Logger.debug(crashLogReport);
                try {
                    client.send(context, new StringEntity(crashLogReport, "UTF-8"), new
                            CrashUploadCallback(this, reqId));
                } catch (java.nio.charset.UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any exception, including a null map from FIR.getCustomizeValue(), is printed and gives null,
     * which buildReport treats as no custom data.
     */
    private static JSONObject getCustomizeJson() {
        JSONObject customizeJson = null;
        try {
            Map customizeValue = FIR.getCustomizeValue();
            customizeValue.putAll(customizeValue);
            customizeJson = JsonUtils.mapToJson(customizeValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customizeJson;
    }

    /**
     * Saves the report first and delegates afterwards, because the previous handler may end the
     * process. If anything in between throws, the outer catch still passes the crash on to the
     * previous handler.
     */
    @Override
    public final void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        try {
            if (paramThrowable != null) {
                // One UUID serves as both the report's request_id and its file name, which links
                // the server record to the local file.
                String requestId = UUID.randomUUID().toString();
                String errorReport = buildReport(paramThrowable, requestId);
                Logger.debug("crash---> " + errorReport);
                try {
                    String fileOrPath = this.context.getFilesDir() + "/" + "crashLog" + "/";
                    File path = new File(fileOrPath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    String fullPathFile = fileOrPath + requestId;
                    BufferedOutputStream bufferedOutPutStream;
                    try {
                        bufferedOutPutStream = new BufferedOutputStream(new FileOutputStream(fullPathFile, true));
                        bufferedOutPutStream.write(new String(errorReport).getBytes());
                        bufferedOutPutStream.flush();
                        bufferedOutPutStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception localIOException) {
                    Logger.error("an error occured while writing file... " + localIOException);
                }
            }
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(paramThread, paramThrowable);
            } else {
                Logger.error("FirCrashHandler is disable,please check.");
            }
        } catch (Throwable e) {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(paramThread, paramThrowable);
            }
        }

    }
}
