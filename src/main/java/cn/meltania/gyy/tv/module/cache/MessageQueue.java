/*
 * Holds one static LinkedList; getQueue returns that same list to every caller.
 */
package cn.meltania.gyy.tv.module.cache;

import java.util.LinkedList;
import java.util.List;

public class MessageQueue {
    private static List queue = new LinkedList();

    public static List getQueue() {
        return queue;
    }
}
