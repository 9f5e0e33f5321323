/*
 * Null-tolerant helpers over org.json: most of them catch JSONException, print it, and return a
 * fallback ("", 0, a new empty object or array, or the caller's default) instead of throwing.
 * toJsonObject copies a bean's declared fields reflectively through their getters.
 * buildMapFromArray combines getJsonObjectAt, getString and putSafely.
 */
package cn.meltania.gyy.tv.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Builds e.g. "getName" from "name" and "get"; an empty prefix returns "".
	 */
	private static String buildAccessorName(String propertyName, String prefix) {
		if (StringUtils.isEmpty(prefix)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(prefix).append(propertyName.substring(0, 1).toUpperCase()).append(propertyName.substring(1));
		return sb.toString();
	}
	/**
	 * A null array gives ""; an index past the end makes get throw, which is caught and also gives
	 * "".
	 */
	public static String getStringAt(JSONArray array, int index){
		String result = "";
		if (array != null) {
			try {
				if (array.get(index) != null && array.length() > index) {
					result = array.get(index).toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns the value's toString(), so numbers and nested JSON come back as text.
	 */
	public static String getString(JSONObject json, String key){
		String result = "";
		if (json != null) {
			try {
				if (json.has(key) && json.get(key) != null) {
					result = json.get(key).toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Returns defaultJsonArray for empty or blank input, or when parsing fails.
	 */
	public static JSONArray parseJsonArray(String jsonStr, JSONArray defaultJsonArray){
		JSONArray result = defaultJsonArray;
		if (!StringUtils.isEmpty(jsonStr) && jsonStr.trim().length() != 0) {
			try {
				result = new JSONArray(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Only fields declared on the bean's own class count, not inherited ones, and each field that
	 * is not ignored needs a matching getX declared there. Any missing getter, access failure or
	 * put error returns null rather than a partial object. Example: fields name and age with
	 * ignoreProps "age" give {"name": getName()}.
	 */
	public static JSONObject toJsonObject(Object sourceBean, String...ignoreProps){
		JSONObject result = new JSONObject();
		try {
			Class<?> clazz = Class.forName(sourceBean.getClass().getName());
			Field[] fields = clazz.getDeclaredFields();
			Set ignoreSet = new HashSet();
			for (String prop : ignoreProps) {
				ignoreSet.add(prop);
			}
			for(Field field:fields){
				if (!ignoreSet.contains(field.getName())) {
					Method getter = clazz.getDeclaredMethod(buildAccessorName(field.getName(), "get"));
					// JSONObject.put with a null value removes the key, so a getter that returns
					// null leaves its field out.
					result.put(field.getName(), getter.invoke(sourceBean));
				}
			}
			return result;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return null;
	}
	public static JSONObject parseJsonObject(String jsonStr, JSONObject defaultJsonObj){
		JSONObject result = defaultJsonObj;
		if (!StringUtils.isEmpty(jsonStr) && jsonStr.trim().length() != 0) {
			try {
				result = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * [{k:"a",v:1}] with keyField k and valueField v gives {"a":"1"}; a later duplicate key
	 * overwrites an earlier one, and a missing field reads as "".
	 */
	public static JSONObject buildMapFromArray(JSONArray array, String keyField, String valueField){
		JSONObject result = new JSONObject();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i += 1) {
				JSONObject each = JsonUtils.getJsonObjectAt(array, i);
				String key = JsonUtils.getString(each, keyField);
				String value = JsonUtils.getString(each, valueField);
				putSafely(result,key,value);
			}
			return result;
		}
		return result;
	}
	public static void appendToArray(JSONArray array, Object ele){
		if (array != null && ele != null) {
			array.put(ele);
		}
	}

	/**
	 * Does nothing when json, key or val is null.
	 */
	public static void putSafely(JSONObject json, String key, Object val){
		if (json != null && key != null && val != null) {
			try {
				json.put(key, val);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * A missing key gives 0; a value that getInt cannot coerce is caught and also gives 0. Numeric
	 * strings such as "12" do convert.
	 */
	public static int getIntValue(JSONObject json, String key){
		int result = 0;
		if (json != null) {
			try {
				if (json.has(key) && json.get(key) != null) {
					result = json.getInt(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Returns a fresh empty object, not null, for a null array, an index out of range or an
	 * element that is not an object, so calls can be chained.
	 */
	public static JSONObject getJsonObjectAt(JSONArray array, int index){
		JSONObject result = new JSONObject();
		if (array != null) {
			try {
				if (array.length() > index && array.getJSONObject(index) != null) {
					result = array.getJSONObject(index);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Same empty-object fallback, also used when the value is not an object.
	 */
	public static JSONObject getJsonObjectField(JSONObject json, String key){
		JSONObject result = new JSONObject();
		if (json != null) {
			try {
				if (json.has(key) && json.getJSONObject(key) != null) {
					result = json.getJSONObject(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Empty-array fallback on the same terms.
	 */
	public static JSONArray getJsonArrayField(JSONObject json, String key){
		JSONArray result = new JSONArray();
		if (json != null) {
			try {
				if (json.has(key) && json.getJSONArray(key) != null) {
					result = json.getJSONArray(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
