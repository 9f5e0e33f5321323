/*
 * Holds the single MucMessageListener instance, created when the class first loads.
 */
package cn.meltania.gyy.tv.services;

class MucListenerHolder {
	static MucMessageListener INSTANCE = new MucMessageListener();
}
