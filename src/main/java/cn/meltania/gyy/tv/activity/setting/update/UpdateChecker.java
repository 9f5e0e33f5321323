/*
 * Runs the in-app update flow. checkVersion fetches version JSON, and VersionRequestCallback
 * stores it in versionInfo and posts message -99 to the handler given to the constructor.
 * onVersionInfo compares version_code with the installed versionCode and shows a prompt.
 * Confirming opens a DownloadProgressDialog and starts a DownloadThread that saves the APK through
 * downloadApk, posting byte counts to the handler. The dialog's install button checks the
 * archive's package name and signatures before launching the installer. The package-visible fields
 * are state shared with those listener, callback and thread classes.
 */
package cn.meltania.gyy.tv.activity.setting.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.customview.DownloadProgressDialog;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SdCardPath", "DefaultLocale"})
public class UpdateChecker {
	
	Context context = null;
	Handler handler = null;
	int currentVersionCode =0;
	int latestVersionCode =0;
	JSONObject versionInfo = null;
	DownloadProgressDialog progressDialog = null;
	File apkFile = null;
	// Starts true, and only cancelDownload changes it, setting it to false.
	boolean downloading = true; //是否正在下载
	
	public UpdateChecker(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		// Read once at construction.
		currentVersionCode = getCurrentVersionCode();
	}
	
	/**
	 * 获取当前版本编码
	 * */
	private int getCurrentVersionCode(){
		// Stays 0 when the package is not found, so any positive latest version_code then counts
		// as newer.
		int currentVersionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			currentVersionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return currentVersionCode;
	}
	
	/**
	 * 下载文件
	 * @param url 地址
	 * @param progressDialog 下载进度对话框
	 * */
	@SuppressLint("DefaultLocale")
	public File downloadApk(String url, DownloadProgressDialog progressDialog){
		File file = null;
		// Returns null without touching the network when external storage is not mounted or the
		// URL is not http or https.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& URLUtil.isNetworkUrl(url)) {
			try {
				
				URL myURL = new URL(url);
				URLConnection conn = myURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				
				// 获取文件大小
				int fileSize = conn.getContentLength();
				//更新进度最大值
				progressDialog.setMax(fileSize);
				
				// 把数据存入路径+文件名
				String fileExtname = url.substring(url.lastIndexOf(".") + 1, 
						url.length()).toLowerCase();
				// Name and extension are cut from the URL around its last dot and slash; for
				// example, a URL ending in /app.apk gives the name app and the extension apk,
				// lower-cased.
				String fileName = url.substring(url.lastIndexOf("/") + 1, 
						url.lastIndexOf("."));
				String path = "";
				// The file goes under MyApplication.appDir/file/; the private-data path is taken
				// only if storage becomes unmounted between this check and the outer one.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					path = MyApplication.appDir + File.separator
							+ "file/" + fileName
							+ "." + fileExtname;
					file = new File(path);
				} else {
					path = "/data/data/" + context.getPackageName()
							+ "/" + fileName + "." + fileExtname;
					file = new File(path);
				}
				
				// Creates the target folder if needed; an existing file with the same name is
				// overwritten by the stream below.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				
	            byte buffer[] = new byte[512];
	            
	            // total counts bytes written, and progressStep counts reads so that progress is
	            // posted every 200 reads, at most 512*200 = 102400 bytes apart.
	            int total = 0;
	            int progressStep = 0;
	            int progress = 0;
	            //每下载512*200 byte更新一次进度
	            while(true){
	            	int numRead = is.read(buffer);
		            // The cancel flag is checked after each read, so a cancel stops the copy at
		            // the next chunk, and the file written so far is still returned below.
		            if(numRead == -1 || downloading == false){
		                break;
		            }
		            out.write(buffer, 0, numRead);
		            total += numRead;
		            progress = total / fileSize;
		            progressStep++;
		            if(progressStep == 200){
		            	progressStep = 0;
		            	//显示下载进度
		            	Message msg = handler.obtainMessage(-98);
		            	msg.obj = total;
		            	handler.sendMessage(msg);
		            }
	            }
				//下载完毕
				Message msg = handler.obtainMessage(-98);
            	msg.obj = total;
            	handler.sendMessage(msg);
            	
            	return file;
	            
			} catch (Exception e) {
				// Any URL or I/O error is printed and becomes a null return, which DownloadThread
				// treats as a failed download.
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * 检测版本，获取更新信息
	 * */
	public void checkVersion(){
		String url = "http://www.appserver.example/version/getVersion.htm?type=2";
		HashMap<String,String> hp = new HashMap<String,String>();
		
		// Sends an empty parameter map, and the reply is handled asynchronously by
		// VersionRequestCallback.
		HttpHelper.REQUEST_OBJ.get(url, hp, new VersionRequestCallback(this));
	}
	
	// Takes a byte count, matching setMax(fileSize) in downloadApk, and is ignored once
	// progressDialog is null.
	public void onDownloadProgress(int progress){
		if(progressDialog != null){
			progressDialog.setProgress(progress);
		}
	}
	
	/**
	 * 获取APK版本后的响应
	 * */
	public void onVersionInfo(boolean isHint){
		try {
			// Throws if versionInfo is still null or lacks version_code, and the catch then ends
			// the check with no prompt or toast.
			latestVersionCode = versionInfo.getInt("version_code");
			if(currentVersionCode < latestVersionCode){
				//显示更新提示
				showUpdateDialog();
			}else{
				// isHint controls only the up-to-date toast; a newer version is prompted either
				// way.
				if(isHint){
					ToastUtil.showToast(context, "当前版本已经是最新版本");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 显示更新提示对话框
	 * */
	protected void showUpdateDialog() {
		StringBuffer buffer = new StringBuffer();
		try {
			// version_desc is read as an array and joined with newlines; if it is not an array,
			// the catch appends it as a single string instead.
			JSONArray descArray = versionInfo.getJSONArray("version_desc");
			if(descArray != null && descArray.length() > 0){
				for(int i=0; i< descArray.length(); i++){
					buffer.append(descArray.getString(i));
					if(i < descArray.length() -1){
						buffer.append("\n");
					}
				}
			}
		} catch (Exception e) {
			buffer.append(JsonUtils.getString(versionInfo, "version_desc"));
		}
		// The cast requires the context given to the constructor to be an Activity.
		DialogHelper.showTipDialog((Activity)context, "发现新版本", buffer.toString(), "立即更新", "暂不更新",
				new UpdateConfirmListener(this));
		
	}

	/**
	 * 弹出版本下载进度框
	 * */
	protected void showDownloadDialog() {
		// A new dialog replaces any earlier one, and its first progress value is set before the
		// download thread starts feeding it.
		progressDialog = new DownloadProgressDialog(context);
		progressDialog.onProgressUpdate(1);
		progressDialog.setButtonListeners(new InstallListener(this), new CancelDownloadListener(this));
		progressDialog.show();
		// The download runs off the calling thread, and DownloadThread stores the result in
		// apkFile for installApk.
		new DownloadThread(this).start();
	}
	
	
	/**
	 * 安装下载的APK
	 * */
	protected void installApk() {
		// The archive must match this app's package name and signing certificates before the
		// installer is started.
		if(!hasInstalledSignature(apkFile)){
			ToastUtil.showToast(context, "安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Passes a file URI with the APK MIME type to ACTION_VIEW so the system installer opens
		// it.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * 检查安装包与当前应用的包名和签名是否一致
	 * */
	private boolean hasInstalledSignature(File file) {
		if(file == null || !file.exists()){
			return false;
		}
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A missing or unparsable archive, an archive with no signatures, or a different
			// package name all fail the check.
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)){
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if(installed.signatures == null || installed.signatures.length == 0){
				return false;
			}
			// Signatures are compared as sets, so order and duplicates do not matter, but both
			// sides must hold the same certificates.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 取消下载
	 * */
	protected void cancelDownload(){
		// Only raises the stop flag, which the download thread sees after its next read.
		downloading = false;
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
