package cn.meltania.gyy.tv.module.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * These are process-wide static collections with no synchronization and no element types.
 */
public class ChatState {
    public static Map courseNames = new HashMap();
    public static Map courseIds = new HashMap();
    public static List classSubjects = new ArrayList();
    
    public static void clearClassSubjects() {
        classSubjects.clear();
    }
    
    /**
     * clearAll empties courseNames and courseIds but leaves classSubjects. Call
     * clearClassSubjects separately to empty that too.
     */
    public static void clearAll() {
        courseNames.clear();
        courseIds.clear();
    }
}
