package cn.meltania.gyy.tv.module.cache;

import cn.meltania.gyy.tv.module.dto.RecordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师任课的班级列表及 班级id↔班级名 对照
 */
public class ClassListCache {
    /**
     * These are static and shared by every caller; clear() empties the list and both lookup maps
     * together.
     */
    public static List<RecordInfo> classes = new ArrayList<RecordInfo>();
    public static Map<String, String> idToName = new HashMap<String, String>();
    public static Map<String, String> nameToId = new HashMap<String, String>();

    public static void clear() {
        classes.clear();
        idToName.clear();
        nameToId.clear();
    }
}
