/*
 * Marker interface with no methods, implemented by ImageDetailListener.
 */
package cn.meltania.gyy.tv.activity.more.album;

public interface ImageActionCallback
{
}
