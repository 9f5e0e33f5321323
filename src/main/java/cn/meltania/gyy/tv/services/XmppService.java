/*
 * Keeps one XMPP session for the stored user and class. onCreate reads userId, classId and
 * userName from PreferenceStore and starts InitRunnable. Bound clients then drive startConnect,
 * reconnect and presence through XmppBinder, and unbinding disconnects through LogoutThread. Each
 * connection step runs on a worker thread and reports through the shared status field: 0 while
 * pending, 1 after success, -1 after failure. joinRoom must run before reportStatus because it
 * fills sessionTag and timestamp, which the history request sends.
 */
package cn.meltania.gyy.tv.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.xmpp.XmppClient;
import cn.meltania.gyy.tv.xmpp.XmppManager;
import cn.meltania.gyy.tv.xmpp.chatdb.ChatDatabase;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class XmppService extends Service {
	// Written by worker threads and read through XmppBinder.getStatus.
	public int status = 0;
	private Thread initThread;
	private String userId = "";
	private String classId = "";
	private String userName = "";
	private final IBinder binder = new XmppBinder(this);
	private String timestamp = "";
	private String sessionTag = "";
	// These stay -1 within this class and are passed unchanged to requestHistory, like endIndex.
	private int startIndex = -1;
	private int endIndex = -1;

	// Built with the no-argument Handler constructor while the service is created, so posted codes
	// run on that thread's looper, which for an Android service is the main one.
	Handler handler = new ServiceHandler(XmppService.this);

	static {
		// Makes Java networking in this process prefer IPv4 before any connection opens.
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	final void initSmack() {
		try {
			// Failures are printed and swallowed, so callers go on to login regardless.
			SmackAndroid.init(getApplicationContext());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Logs in as t plus the user id, with the lowercase MD5 of the id as password, only if the
	// connection is not yet authenticated. Any failure leads to a 500 ms wait, a register call, a
	// disconnect and one more login. An exception from that second login propagates to the caller.
	final void login() throws XMPPException {

		try {
    			if (!XmppManager.getConnection().isAuthenticated()) {
                    XmppClient.getInstance().login("t"+userId, Md5Util.md5(userId).toLowerCase(), userName,
							ChatListener.getInstance(getBaseContext(),userId,classId));
    			}
           } catch (Exception e) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
				XmppClient.getInstance().register("t",userId);
                e.printStackTrace();
				// 注册后以新帐号重新连接登录
				XmppManager.disconnect();
				XmppClient.getInstance().login("t"+userId, Md5Util.md5(userId).toLowerCase(), userName,
						ChatListener.getInstance(getBaseContext(),userId,classId));
            }
	}
	
	final void reconnect() {
		// Resets status to 0 so getStatus reads as pending until ReconnectRunnable finishes.
		status = 0;

		new Thread(new ReconnectRunnable(this)).start();
	}

	public void startConnect() {

		status = 0;
		// Refreshes the name and class from preferences but not userId, which keeps the value read
		// in onCreate.
		userName = PreferenceStore.getInstance().getString(getApplicationContext(), "userName") + "老师";
		classId = PreferenceStore.getInstance().getString(getApplicationContext(), "classId");

		Thread th = new ConnectThread(this);
		// Uses ConnectErrorHandler, so an uncaught error posts what 1 rather than
		// InitErrorHandler's 0.
		th.setUncaughtExceptionHandler(new ConnectErrorHandler(this));
		th.start();
	}

	public void setPresence(int presence) {
		XmppClient.getInstance().setPresenceMode(presence);
	}
	
	/** 注册推送标识 */
	public void sendMessage(String bindingId, String type, String replaceAud){
		XmppClient.getInstance().sendPushStatus(bindingId, type, replaceAud);
	}

	public void joinRoom() {
		// The last stored send time for this class becomes the history cursor; an empty result
		// means the cursor starts at 0.
		sessionTag = ChatDatabase.getInstance(getApplicationContext()).getLastSendTime(classId, "1", classId);
		if (StringUtils.isEmpty(sessionTag)) {
			sessionTag = "0";
		}

		// Records the current time as the upper bound for the history request.
		timestamp = String.valueOf(System.currentTimeMillis());
		MultiUserChat muc = XmppClient.getInstance().joinRoom(classId, getBaseContext());
		// If the room is not joined, enters it with the lowercase MD5 of the class id as password
		// and with the shared room listener reconfigured for this class.
		if (!muc.isJoined()) {
			String passwd = Md5Util.md5(classId).toLowerCase();
            XmppClient.getInstanceWithNickname(userName).enterRoom(classId, passwd , MucMessageListener.getInstance(getBaseContext(), classId));
		}
	}

	public void reportStatus() {
		ChatManager newchat = XmppClient.getInstance().getChatManager();
		// Sends the cursor set by joinRoom; called before joinRoom, sessionTag and timestamp would
		// still be empty strings.
		XmppClient.getInstance().requestHistory(newchat, classId, sessionTag, timestamp, startIndex, endIndex);
	}
	
	/** 注册推送 */
	public void registerPush() {
		String pushToken = PreferenceStore.getInstance().getString(getApplicationContext(), "push_token");	

		String pushSetting = PreferenceStore.getInstance().getString(getApplicationContext(), "push_setting");

		String chatValue = null;
		// push_setting is read as a JSON array of objects with cfgKey and cfgValue, and the first
		// entry whose key is CHAT supplies the value. If the setting is empty, malformed or has no
		// CHAT entry, chatValue stays null and the push binding is still sent.
		if (!StringUtils.isEmpty(pushSetting)) {
			try {
				JSONArray settingArray = new JSONArray(pushSetting);
				JSONObject object = null;
				for (int i = 0; i < settingArray.length(); i++) {
					object = settingArray.getJSONObject(i);
					String cfgKey = JsonUtils.getString(object, "cfgKey");
					if ("CHAT".equals(cfgKey)) {
						chatValue = JsonUtils.getString(object, "cfgValue");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sendMessage(pushToken, "1", chatValue);// 进行推送绑定
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        // Identity is read before InitRunnable starts, because login needs userId.
        userId = PreferenceStore.getInstance().getString(getApplicationContext(), "userId");
        classId = PreferenceStore.getInstance().getString(getApplicationContext(), "classId");
	userName = PreferenceStore.getInstance().getString(getApplicationContext(), "userName") + "老师";
		initThread = new Thread(new InitRunnable(this));
		initThread.setUncaughtExceptionHandler(new InitErrorHandler(this));
		initThread.start();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Marks status pending and starts the disconnect on a worker thread; unbinding returns
		// without waiting for it.
		status = 0;

		new LogoutThread(this).start();

		return super.onUnbind(intent);
	}

}
