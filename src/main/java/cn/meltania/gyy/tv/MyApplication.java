/*
 * Holds process-wide state for the app and starts its services once when the process is created.
 * onCreate stores the instance, sets up the image loader with default settings, starts the push
 * client and installs the crash reporter. The push helpers below pass that stored instance, so
 * they work only after onCreate has run. Pages register themselves in one shared list so that
 * finishAll or exitApp can close them together, and clearSession resets the selected images and
 * the current album.
 */
package cn.meltania.gyy.tv;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;

import cn.meltania.gyy.tv.module.dto.LabelCount;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import im.fir.sdk.crash.CrashHandler;
import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：初始化图片加载、推送与崩溃报告，保存全局状态（已选图片、当前相册），管理打开的页面
 */
public class MyApplication extends Application {

	/** 已选图片（拍照或从相册选择），各页面共用这一份 */
	public static List<LabelCount> selectedImages = new ArrayList<LabelCount>();

	/** 应用在外部存储上的目录 */
	public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/acme";
	/**
	 * Both start equal to rootPath, and nothing in this class changes either of them.
	 */
	public static String storageDir = rootPath;
	public static String appDir = rootPath;

	/** 当前相册 */
	public static String albumId;
	public static String albumName;
	public static String albumDesc;
	public static String albumCover;
	public static String albumOwnerId;

	/**
	 * Holds each registered page until finishAll clears the list.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		YunBaManager.start(this);
		new CrashHandler(this);
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void finishAll() {
		// Pages that are already finishing are skipped, so finish is not called on them a second
		// time.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public static void exitApp() {
		finishAll();
		Process.killProcess(Process.myPid());
	}

	/** 退出登录：清除已选图片与当前相册 */
	public static void clearSession() {
		selectedImages.clear();
		albumId = null;
		albumName = null;
		albumDesc = null;
		albumCover = null;
		albumOwnerId = null;
	}

	public static void subscribeTopics(String[] topics) {
		YunBaManager.subscribe(instance, topics);
	}

	public static void setAlias(String alias) {
		YunBaManager.setAlias(instance, alias);
	}

	/** 从推送消息打开主页面时，主页面就绪后跳转到消息所指的页面 */
	public static void setPushCallback(Handler callback) {
		callback.sendEmptyMessage(0);
	}
}
