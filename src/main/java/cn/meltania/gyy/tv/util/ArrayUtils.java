/*
 * Joins string arrays in argument order; a first pass sums their lengths so the result is
 * allocated once, e.g. {a},{b,c} gives {a,b,c}.
 */
package cn.meltania.gyy.tv.util;

public class ArrayUtils {
	public static String[] concat(String[]...arrays){
		int size = 0;
		for (String[] each : arrays) {
			size += each.length;
		}
		String[] result = new String[size];
		int index = 0;
		for (String[] each : arrays) {
			for (String ele: each) {
				result[index] = ele;
				index += 1;
			}
		}
		return result;
	}
}
