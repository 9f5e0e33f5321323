/*
 * Keeps one process-wide XMPP connection. getConnection builds it on demand and rebuilds it
 * whenever it is null or disconnected, and disconnect closes it and clears the field so the next
 * call starts fresh. Both methods lock the class, so they never interleave over the shared field.
 */
package cn.meltania.gyy.tv.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 持有唯一的XMPP连接。服务器地址与端口来自系统设置 xmpp.host / xmpp.port（默认为域名本身与5222）
 */
public class XmppManager {

	/** XMPP域名 */
	public static final String DOMAIN = "acme.example";

	private static XMPPConnection connection;

	/**
	 * 取得已连接的连接；尚未连接或已断开时重新连接
	 */
	public static synchronized XMPPConnection getConnection() {
		if (connection == null || !connection.isConnected()) {
			ConnectionConfiguration config = new ConnectionConfiguration(
					System.getProperty("xmpp.host", DOMAIN), Integer.getInteger("xmpp.port", 5222), DOMAIN);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSASLAuthenticationEnabled(true);
			connection = new XMPPConnection(config);
			try {
				// A failed connect is only printed and the unconnected object is still returned,
				// so the next call sees isConnected false and tries again.
				connection.connect();
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return connection;
	}

	public static synchronized void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
