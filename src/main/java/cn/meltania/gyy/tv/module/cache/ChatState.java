package cn.meltania.gyy.tv.module.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * These are process-wide static collections with no synchronization and no element types.
 */
public class ChatState {
    public static Map callbacks = new HashMap();
    public static Map sessions = new HashMap();
    public static List messages = new ArrayList();
    
    public static void clearMessages() {
        messages.clear();
    }
    
    /**
     * clearAll empties callbacks and sessions but leaves messages. Call clearMessages separately
     * to empty that too.
     */
    public static void clearAll() {
        callbacks.clear();
        sessions.clear();
    }
}
