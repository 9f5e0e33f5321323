/*
 * Keeps two shared static maps for the whole program; clearCaches empties both in one call.
 */
package cn.meltania.gyy.tv.module.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheStore {
    public static Map entries = new HashMap();
    public static Map indexes = new HashMap();
    
    public static void clearCaches() {
        indexes.clear();
        entries.clear();
    }
}
