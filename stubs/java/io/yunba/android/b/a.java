/*
 * Stand-in for the YunBa push SDK (io.yunba.android, not served by any registry here): the action
 * and extra names of the broadcasts through which the push service hands a message to the app.
 */
package io.yunba.android.b;

public class a {
	public static final String d = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
	public static final String e = "io.yunba.android.PRESENCE_RECEIVED_ACTION";
	public static final String h = "io.yunba.android.MQTT_TOPIC";
	public static final String i = "io.yunba.android.MQTT_MSG";
}
