/*
 * Helpers for the push service: they build the settings and subscription topics sent when
 * registering, sign request parameters, check whether the app is in front, and post notifications.
 * showNotification gives each message a random id, posts it and appends it to MessageQueue, and
 * cancelLastNotification later uses the id of the message at index 0 to cancel its notification
 * and remove it. Stored preferences supply the user, school and push settings.
 */
package cn.meltania.gyy.tv.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.main.MainActivity_;
import cn.meltania.gyy.tv.module.cache.ClassListCache;
import cn.meltania.gyy.tv.module.cache.MessageQueue;
import cn.meltania.gyy.tv.module.dto.PushCfg;
import cn.meltania.gyy.tv.module.dto.PushMessage;
import cn.meltania.gyy.tv.module.dto.RecordInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushUtils {
	
	public static String buildPushCfgJson(Context context, JSONArray msg, String schoolId, String gradeId, String classId) {
		PushCfg cfg = new PushCfg();
		cfg.setSchoolId(schoolId);
		cfg.setGradeId(gradeId);
		cfg.setClassId(classId);
		cfg.setUserId("t" + PreferenceStore.getInstance().getString(context, "userId"));
		cfg.setMobile(PreferenceStore.getInstance().getString(context, "username"));
		cfg.setUserType(0);
		// Starts at index 1, so the first entry of msg is never read; each cfgValue must be
		// numeric or Integer.valueOf throws.
		for (int i = 1; i < msg.length(); i++) {
			String cfgKey = JsonUtils.getString(JsonUtils.getJsonObjectAt(msg, i), "cfgKey");
			int cfgValue = Integer.valueOf(JsonUtils.getString(JsonUtils.getJsonObjectAt(msg, i), "cfgValue"));
			// A key other than these six changes no tag.
			if ("CHAT".equals(cfgKey)) {
				cfg.setTagChat(cfgValue);
			} else if ("JZH".equals(cfgKey)) {
				cfg.setTagJzh(cfgValue);
			} else if ("XXTZ".equals(cfgKey)) {
				cfg.setTagXxtz(cfgValue);
			} else if ("JYDT".equals(cfgKey)) {
				cfg.setTagJydt(cfgValue);
			} else if ("JSXY".equals(cfgKey)) {
				cfg.setTagJsxy(cfgValue);
			} else if ("XTXX".equals(cfgKey)) {
				cfg.setTagXtxx(cfgValue);
			}
			// These seven tags are set to -1 on every pass, so they hold -1 whenever msg has at
			// least two entries and keep their defaults otherwise.
			cfg.setTagJtzy(-1);
			cfg.setTagKqjl(-1);
			cfg.setTagZxbx(-1);
			cfg.setTagTztg(-1);
			cfg.setTagKscj(-1);
			cfg.setTagJzxt(-1);
			cfg.setTagAqzq(-1);
		}
		
		JSONObject jsonCfg = JsonUtils.toJsonObject(cfg);
		// An empty string is returned when the conversion gives null.
		return jsonCfg != null ? jsonCfg.toString() : "";
	}
	
	/**
	 * 将参数排序并生成参数签名
	 */
	public static Map buildSignedParams(Map params) {
		// The returned map holds only secretKey, not the parameters themselves; empty input gives
		// an empty map.
		Map p = new HashMap();
		// TreeMap orders the entries by key, so the signature does not depend on the input map's
		// order. Example: {b=2, a=1} is joined as a=1&b=2 before hashing.
		Map tp = new TreeMap(params);
		Iterator iter = tp.entrySet().iterator();
		StringBuilder sb = new StringBuilder();
		while (iter.hasNext()) {
			Map.Entry en = (Map.Entry)iter.next();
			sb.append("&" + en.getKey() + "=" + en.getValue());
		}
		String sign = "";
		if (sb.length() > 0) {
			// Drops the leading & added before the first pair.
			sign = sb.substring(1);
		}
		if (!StringUtils.isEmpty(sign)) {
			p.put("secretKey", Md5Util.md5WithCharset(sign, "UTF-8"));
		}
		return p;
	}
	
	/**
	 * 测试App是否处于前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From Lollipop on, a running process of this package with foreground importance counts;
		// before that, only the package of the top activity of the top task.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			List processes = am.getRunningAppProcesses();
			if (processes == null) {
				return false;
			}
			for (Iterator it = processes.iterator(); it.hasNext();) {
				ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo)it.next();
				if (proc.processName.equals(context.getPackageName()) && (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
					return true;
				}
			}
		}
		else {
			List tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
				Logger.debug("YunBaUtils", "isAppOnForeground:" + topActivity.getPackageName());
				if (topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 在通知栏上显示消息
	 */
	public static boolean showNotification(Context context, String title, PushMessage message) {
		try {
			Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// A null message throws at getTitle inside the try, so the method returns false.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ticon)
				.setContentTitle(title)
				.setContentText(message.getTitle())
				.setSound(defaultSoundUri)
				.setVibrate(new long[] { 500L, 500L, 500L })
				.setAutoCancel(true);
			Intent launcherIntent = new Intent(context, MainActivity_.class);
			if (!isBlank(title)) {
				launcherIntent.putExtra(io.yunba.android.b.a.h, title);
			}
			if (message != null) {
				launcherIntent.putExtra(io.yunba.android.b.a.i, message);
			}
			
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(MainActivity_.class);
			stackBuilder.addNextIntent(launcherIntent);
			// each notification its own request code, so that each opens its own message
			message.setId(new Random().nextInt());
			// The same random id is also the notification id and is stored on the message, which
			// is how cancelLastNotification finds it later.
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(message.getId(), PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pendingIntent);
			
			// notification is the value of Context.NOTIFICATION_SERVICE.
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService("notification");
			Notification notification = mBuilder.build();
			mNotificationManager.notify(message.getId(), notification);
			
			// 添加到消息队列
			MessageQueue.getQueue().add(message);
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean isBlank(String str) {
		// True for null, empty or only whitespace, as judged by trim.
		return null == str || 0 == str.length() || 0 == str.trim().length();
	}
	
	/**
	 * 构造订阅主题
	 */
	public static String[] buildSubscribeTopics(Context ctx, boolean isJPush) {
		// topics[0] is the school topic and topics[1] the class topics joined by single spaces;
		// JPush adds an S or C prefix to each.
		String[] topics = new String[2];
		StringBuilder sb = new StringBuilder();
		// 学校主题
		StringBuilder schoolTopic = new StringBuilder();
		// 班级关注
		List<RecordInfo> classes = ClassListCache.classes;
		if (isJPush) {
			schoolTopic.append("S");
		}
		schoolTopic.append(PreferenceStore.getInstance().getString(ctx, "schoolId"));
		// Each class id comes from RecordInfo.getTitle. Example: classes 11 and 12 give C11 C12
		// with JPush and 11 12 without it; no classes give an empty string.
		for (RecordInfo cls : classes) {
			String classId = cls.getTitle();
			if (isJPush) {
				sb.append("C");
			}
			sb.append(classId).append(" ");
		}
		
		topics[0] = schoolTopic.toString();
		// 去掉末尾的空格
		topics[1] = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		return topics;
	}
	
	/**
	 * 取消消息队列中第一个消息的通知
	 */
	public static void cancelLastNotification(Context ctx) {
		// The queue must hold at least one message; the one at index 0 has its notification
		// cancelled by its id and is then removed.
		PushMessage pm = (PushMessage)MessageQueue.getQueue().get(0);	// Dequeue the first
		((NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pm.getId());
		MessageQueue.getQueue().remove(pm);
	}
	
	/**
	 * 装载推送设置
	 */
	public static String loadPushSettings(Context ctx) {
		// 先从偏好设置中读取，如果没有，再使用预设值
		String pushSet = PreferenceStore.getInstance().getString(ctx, "push_setting");
		// When the asset cannot be read, the empty stored value is returned; the asset text is not
		// written back to the preferences.
		if (StringUtils.isEmpty(pushSet)) {	// 预设值
			try {
				pushSet = StringUtils.readStream(ctx.getAssets().open("push_set.txt"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pushSet;
	}
	
}
