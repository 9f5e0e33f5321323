/*
 * Callback that receives a raw, untyped Map as its result.
 */
package cn.meltania.gyy.tv.callback.map;

import java.util.Map;

public interface MapCallback {
	public void onMapResult(Map map);
}
