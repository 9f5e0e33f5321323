/*
 * Holds a single shared XmppClient, built when this class is first initialised.
 */
package cn.meltania.gyy.tv.xmpp;

class XmppClientHolder {
	
	static XmppClient INSTANCE = new XmppClient();
}
