/*
 * Holds the single ChatListener instance, created when the class first loads.
 */
package cn.meltania.gyy.tv.services;

class ChatListenerHolder {
	static ChatListener INSTANCE = new ChatListener();
}
