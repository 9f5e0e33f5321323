/*
 * Stand-in for the YunBa push SDK (io.yunba.android, not served by any registry here): the push
 * service can't be had, so this keeps the alias and topics the app registers; a message for them
 * reaches the app as the real service delivers it, the broadcast yunba/YunBaReceiver is declared for.
 */
package io.yunba.android.manager;

import android.content.Context;
import android.content.Intent;

import io.yunba.android.b.a;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class YunBaManager {

	private static boolean started;
	private static String alias;
	private static final Set<String> topics = new LinkedHashSet<String>();

	public static synchronized void start(Context context) {
		// Only marks the manager started; the real SDK's start launches its push service here.
		started = true;
	}

	public static synchronized void subscribe(Context context, String[] newTopics) {
		topics.addAll(Arrays.asList(newTopics));
	}

	public static synchronized void setAlias(Context context, String newAlias) {
		alias = newAlias;
	}

	/** Hands a message sent to a topic or alias of this app to the app, as the service does. */
	public static synchronized boolean deliver(Context context, String target, String message) {
		if (!started || !(topics.contains(target) || target.equals(alias))) {
			return false;
		}
		Intent intent = new Intent(a.d);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(a.h, target);
		intent.putExtra(a.i, message);
		context.sendBroadcast(intent);
		return true;
	}
}
