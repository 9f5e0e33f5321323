/*
 * Keeps two static maps shared across the program; clearRequests empties both together, requests
 * first.
 */
package cn.meltania.gyy.tv.module.cache;

import java.util.HashMap;
import java.util.Map;

public class RequestStore {
    public static Map requests = new HashMap();
    public static Map responses = new HashMap();
    
    public static void clearRequests() {
        requests.clear();
        responses.clear();
    }
}
