/*
 * Parses a JSON array of objects into a List of HashMaps, one for each object, with each value
 * turned into its string form, so nested arrays or objects become JSON text. Empty input gives an
 * empty list; malformed JSON or an element that is not an object throws JSONException.
 */
package cn.meltania.gyy.tv.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonListParser {
	public static List parseJsonList(String jsonStr) throws JSONException{
		List result = new ArrayList();
		if (!StringUtils.isEmpty(jsonStr)) {
			JSONArray arrayRet = new JSONArray(jsonStr);
			for (int i = 0; i < arrayRet.length(); i += 1) {
				JSONObject eachInner = arrayRet.getJSONObject(i);
				Map eachInnerMap = new HashMap();
				Iterator iter = eachInner.keys();
				while (iter.hasNext()) { 
					String key = (String) iter.next();
					eachInnerMap.put(key, eachInner.get(key).toString());
				}
				result.add(eachInnerMap);
			}
		}
		return result;
	}
}
