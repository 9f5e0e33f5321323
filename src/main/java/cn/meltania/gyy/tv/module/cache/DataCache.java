package cn.meltania.gyy.tv.module.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前班级的学生（ContactCard）及 学号↔姓名 对照
 */
public class DataCache {
    /**
     * These are raw types, so entry types are not checked; clear() empties the list and both maps
     * together.
     */
    public static List participants = new ArrayList();
    public static Map namesById = new HashMap();
    public static Map idsByName = new HashMap();

    public static void clear() {
        participants.clear();
        namesById.clear();
        idsByName.clear();
    }
}
