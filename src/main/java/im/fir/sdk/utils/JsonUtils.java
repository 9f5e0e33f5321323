/*
 * Converts a Bundle or a Map into a flat JSONObject, copying each key with its value.
 */
package im.fir.sdk.utils;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * A JSONException on any key discards the whole result and returns null, not a partial object.
     */
    public static JSONObject bundleToJson(Bundle bundle){
        JSONObject json = null;
        try {
            json = new JSONObject();
            Set keys = bundle.keySet();
            Iterator its = keys.iterator();
            while (its.hasNext()) {
                String key = (String) its.next();
                json.put(key, bundle.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }


    public static JSONObject mapToJson(Map map) {
        JSONObject json = new JSONObject();

        // The cast is unchecked, so a key or value that is not a String throws ClassCastException
        // when it is read below; a put that fails only skips that entry.
        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String,String>>)map.entrySet())) {
            String name = entry.getKey();
            String value = entry.getValue();
            try {
                json.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
