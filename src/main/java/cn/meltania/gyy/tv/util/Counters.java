/*
 * Holds two shared mutable integers, both starting at zero, that any code can read or change.
 */
package cn.meltania.gyy.tv.util;

public class Counters {
	public static int index = 0;
	public static int count = 0;
}
