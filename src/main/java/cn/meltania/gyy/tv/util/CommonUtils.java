/*
 * Helpers shared across screens, most of them working on the user record kept as a JSON string
 * under the userBase preference. checkLevelUp finds which ranking entry the stored experience
 * falls into and hands it to upgradeLevel, which awards the points summed over the levels gained
 * and stores the new level name; the static pendingLevel carries that match back to the loop.
 * showExchangeDialog fills the static userScore and exchangeCost before showing a confirm dialog
 * whose ExchangeClickListener compares them, so these fields hold only the last dialog's values.
 * The rest covers cache clearing, frame animations, list empty-state views, network and storage
 * checks, and the app version.
 */
package cn.meltania.gyy.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactInfo;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具类
 */
public class CommonUtils {
	
	// 用户当前积分
	static int userScore = 0;
	// 兑换所需积分
	static int exchangeCost = 0;
	/**
	 * Set to -1 at the start of each checkLevelUp and to the matched ranking index by
	 * upgradeLevel; checkLevelUp reads it after each pass to know that a level has matched.
	 */
	private static int pendingLevel = -1;	// 即将升级的级别
	
	/**
	 * Walks the tree depth first and returns the total size in megabytes of the files in it,
	 * deleting each file right after reading its length; directories stay in place. A missing path
	 * prints a message and gives 0. Example: a single file of 1572864 bytes gives 1572864 / 1024.0
	 * / 1024.0 = 1.5 and is then deleted.
	 */
	public static double getFolderSizeMb(File folder) {
		double sizeMb = 0;
		// 判断文件或文件夹是否存在
		if (folder.exists()) {
			// 如果是文件夹，则递归
			if (folder.isDirectory()) {
				// 获取文件夹下所有文件的File对象
				File[] fileArrays = folder.listFiles();
				// 遍历文件夹下所有的文件
				for (File file : fileArrays) {
					sizeMb += getFolderSizeMb(file);
				}
				// A directory adds nothing of its own; its value is only the sum of its children.
				return sizeMb;
			}
			// 1024*1024 byte = 1MB
			sizeMb = folder.length() / 1024.0 / 1024.0;
			// 删除文件
			folder.delete();
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}

		return sizeMb;
	}
	
	/**
	 * 进行级别提示
	 * @param pendingLevel 新级别
	 */
	private static void upgradeLevel(Activity ctx, int pendingLevel, JSONArray ranking) {
		CommonUtils.pendingLevel = pendingLevel;
		// 查询用户信息
		String levelName = "LV" + pendingLevel;
		JSONObject userBase = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(ctx, "userBase"), new JSONObject());
		// The stored levelName must be LV followed by digits, otherwise Integer.valueOf throws
		// NumberFormatException.
		int msgLevel = Integer.valueOf(JsonUtils.getString(userBase, "levelName").replace("LV", ""));
		int newLevel = Integer.valueOf(levelName.replace("LV", ""));
		if (newLevel > msgLevel) {
			// 传入的级别才是新级别
			int levelDiff = newLevel - msgLevel;
			int totalFertilityCurrency = 0;
			// Sums totalFertilityCurrency of ranking entries msgLevel+1 through newLevel
			// inclusive, one entry per level gained. Example: stored LV2 and new level 4 add the
			// values of entries 3 and 4.
			for (int i = msgLevel + 1; i < msgLevel + levelDiff + 1; i++) {
				totalFertilityCurrency += Integer.valueOf(JsonUtils.getString(JsonUtils.getJsonObjectAt(ranking, i), "totalFertilityCurrency"));
			}
			// 记录到积分码中
			StringUtils.formatExperience(ctx, "0," + totalFertilityCurrency);
			ToastUtil.showToastWithIcon(ctx, R.drawable.set_good_2, "恭喜您！您已经升级了！\n积分+" + totalFertilityCurrency);
		}
		
		// 保存新的属性
		JSONObject user = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(ctx, "userBase"), new JSONObject());
		// userBase is read again above instead of reusing the first copy, so the level is written
		// on top of whatever is stored at this point; the name is written even when the level did
		// not rise.
		JsonUtils.putSafely(user, "levelName", levelName);
		PreferenceStore.getInstance().putAndCommit(ctx, "userBase", user.toString());
	}
	
	public static void checkLevelUp(Activity ctx, JSONArray ranking) {
		// Cleared so that a match from an earlier call does not trigger the diffExp step below.
		pendingLevel = -1;
		// 查询用户信息
		JSONObject db = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(ctx, "userBase"), new JSONObject());
		// experienceValue must be a numeric string, or Integer.valueOf throws.
		int userExp = Integer.valueOf(JsonUtils.getString(db, "experienceValue"));
		// Entry i covers experience from the previous entry's experienceValue plus one up to its
		// own experienceValue, both ends included; entry 0 starts at 0. Example: values 100 and
		// 300 with userExp 150 skip entry 0 (150 is not below 101) and match entry 1 (101 <= 150 <
		// 301).
		for (int i = 0; i < ranking.length(); i++) {
			int prevThreshold = 0;
			if (i != 0) {
				prevThreshold = Integer.valueOf(JsonUtils.getString(JsonUtils.getJsonObjectAt(ranking, i - 1), "experienceValue")) + 1;
			}
			int upperThreshold = Integer.valueOf(JsonUtils.getString(JsonUtils.getJsonObjectAt(ranking, i), "experienceValue")) + 1;
			if (i == 0) {	// 如果是第一个
				if (userExp >= 0 && userExp < upperThreshold) {
					upgradeLevel(ctx, i, ranking);
				}
			}
			else {
				if (userExp >= prevThreshold && userExp < upperThreshold) {
					upgradeLevel(ctx, i, ranking);
				}
			}
			// Once a level has matched, this runs on that pass and on each later one, writing into
			// the next entry the experience left before entry i's bound; in the example above
			// entry 2 gets diffExp 301 - 150 = 151.
			if (pendingLevel >= 0) {	// 计算所需升级经验
				JsonUtils.putSafely(JsonUtils.getJsonObjectAt(ranking, i + 1), "diffExp", String.valueOf(upperThreshold - userExp));
			}
		}
		
	}
	
	/**
	 * 计算并记录状态栏和ActionBar高度
	 */
	public static void scheduleBarHeightSave(Context ctx, android.support.v7.app.ActionBar ab) {
		// Heights are measured only while either one is still missing; once StatusBarHeightTask
		// has stored both, later calls do nothing.
		String sbHeight = PreferenceStore.getInstance().getString(ctx, "statusBarHeight");
		String abHeight = PreferenceStore.getInstance().getString(ctx, "actionBarHeight");
		if (StringUtils.isEmpty(sbHeight) || StringUtils.isEmpty(abHeight)) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one; the task reads the action bar height only after 500 ms, since a view
			// reports height 0 until it has been laid out.
			new Handler().postDelayed(new StatusBarHeightTask(ctx, ab), 500);
		}
	}
	
	/**
	 * 显示积分兑换对话框
	 */
	public static void showExchangeDialog(Context ctx, ContactInfo item) {
		// Both shared values are reset first so that a missing score or cost counts as 0 instead
		// of carrying over from the previous dialog.
		userScore = 0;
		exchangeCost = 0;
		JSONObject db = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(ctx, "userBase"), new JSONObject());
		String totalFertilityCurrency = JsonUtils.getString(db, "totalFertilityCurrency");
		if (!StringUtils.isEmpty(totalFertilityCurrency)) {
			userScore = Integer.valueOf(totalFertilityCurrency);
		}
		if (!StringUtils.isEmpty(item.getPhone())) {
			// The cost comes from item.getPhone(), the same value shown as the points amount in
			// the message below; a non-numeric value throws NumberFormatException.
			exchangeCost = Integer.valueOf(item.getPhone());
		}
		String title = ctx.getResources().getString(R.string.personalHub_dlgExchangeConfirm);
		StringBuilder sb = new StringBuilder();
		sb.append("您确定使用").append(item.getPhone()).append("积分兑换\n").append(item.getTitle()).append("吗？");
		// Confirming runs ExchangeClickListener, which compares userScore and exchangeCost as set
		// above.
		DialogHelper.showConfirmDialog(ctx, title, sb.toString(), "确定", new ExchangeClickListener(ctx, item));
	}
	
	/**
	 * 扣减本地积分
	 * @param deducted 扣减分数
	 */
	public static void deductFertility(Context ctx, String deducted) {
		JSONObject db = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(ctx, "userBase"), new JSONObject());
		// 累计更新用户积分
		String totalFertilityCurrency = JsonUtils.getString(db, "totalFertilityCurrency");
		// An empty stored score or an empty deducted amount each count as 0, and the result may go
		// below zero. Example: stored 120 and deducted 30 store 90.
		int current = !StringUtils.isEmpty(totalFertilityCurrency) ? Integer.valueOf(totalFertilityCurrency) : 0;
		int expend = !StringUtils.isEmpty(deducted) ? Integer.valueOf(deducted) : 0;
		int finalScore = current - expend;
		JsonUtils.putSafely(db, "totalFertilityCurrency", String.valueOf(finalScore));
		// The commit runs on a separate PrefsCommitThread, so this call returns before the write
		// has finished.
		PreferenceStore.getInstance().putAndCommitAsync(ctx, "userBase", db.toString());
	}
	
	/**
	 * 切换列表页面的显示状态
	 */
	public static void switchEmptyState(View root, int contentId, String loadState) {
		View noData = root.findViewById(R.id.ll_no_data);	// 无数据
		View noNet = root.findViewById(R.id.ll_no_net);	// 无网络
		View content = root.findViewById(contentId);	// 有内容
		
		// Any loadState other than 6, 5 or 7 leaves all three views as they are.
		if ("6".equals(loadState)) {	// 数据为空
			noData.setVisibility(View.VISIBLE);
			noNet.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
		}
		else if ("5".equals(loadState)) { // 无网络
			noData.setVisibility(View.GONE);
			noNet.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		}
		else if ("7".equals(loadState)) {	// 有数据
			noData.setVisibility(View.GONE);
			noNet.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}
	
	public static void startFrameAnimation(final ImageView target) {
		target.setVisibility(View.VISIBLE);
		// The background must be an AnimationDrawable, or the cast throws ClassCastException.
		AnimationDrawable frameAnim = (AnimationDrawable)target.getBackground();
		frameAnim.start();
	}
	
	public static void startFrameAnimationDelayed(final ImageView target, final int delay, final int status, final Handler handler) {
		AnimationDrawable frameAnim = (AnimationDrawable)target.getBackground();
		frameAnim.start();
		
		// After delay milliseconds the handler gets what 3, the running drawable in obj and the
		// caller's status in arg1; unlike startFrameAnimation this leaves the view's visibility
		// unchanged.
		Message msg = new Message();
		msg.obj = frameAnim;
		msg.arg1 = status;
		msg.what = 3;
		handler.sendMessageDelayed(msg, delay);
	}
	
	/**
	 * 查看SD卡是否已经挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 查看网络是否可用
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		// A null context or no active network both give false.
		if (ctx != null) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * 获取聊天目录，不存在时创建
	 */
	public static String getChatDir() {
		// The returned path ends with a separator, so callers can append a file name to it
		// directly.
		StringBuilder sb = new StringBuilder(String.valueOf(MyApplication.storageDir));
		sb.append(File.separator).append("chat").append(File.separator);
		File chat = new File(sb.toString());
		if (!chat.exists()) {
			chat.mkdirs();
		}
		return sb.toString();
	}
	
	/**
	 * Reverses startFrameAnimation: stops the background animation and hides the view.
	 */
	public static void stopFrameAnimation(final ImageView target) {
		AnimationDrawable frameAnim = (AnimationDrawable)target.getBackground();
		frameAnim.stop();
		target.setVisibility(View.GONE);
	}
	
	/**
	 * 获取App版本
	 */
	public static String[] getAppVersion(Context ctx) {
		PackageInfo info;
		String[] version = new String[2];
		// Any failure, such as the package not being found, leaves both entries null.
		try {
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version[0] = String.valueOf(info.versionCode);	// int型版本号
			version[1] = info.versionName;	// 形如2.2的版本号
		} catch (Exception e) {
			
		}
		return version;
	}
	
	/**
	 * 清除缓存
	 */
	public static void clearCache(final Context ctx) {
		DialogHelper.showProgressDialog(ctx, "");
		// getFolderSizeMb deletes the files it measures, so size is the amount removed from the
		// storage directory; all of it runs on the calling thread between showing and dismissing
		// the progress dialog.
		double size = CommonUtils.getFolderSizeMb(new File(MyApplication.storageDir));
		// Rounded half up to two places, e.g. 3.14159 becomes 3.14.
		String decimal = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(ctx, "共清理了" + decimal + "M文件");
	}
}
