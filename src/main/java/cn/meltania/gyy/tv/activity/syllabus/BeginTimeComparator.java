/*
 * Orders clock-style begin times by removing the colons and comparing the remaining digits as
 * integers, so a TreeMap keyed on them sorts rows by time.
 */
package cn.meltania.gyy.tv.activity.syllabus;

import java.util.Comparator;

class BeginTimeComparator implements Comparator {


	final SyllabusActivity activity;
	
	BeginTimeComparator(SyllabusActivity activity) {
		this.activity = activity;
	}
	
	public int compareBeginTimes(String beginTime1, String beginTime2) {
		int result = 0;
		try {
			// Example: "08:30" vs "14:00" gives 830 - 1400 = -570, so 08:30 sorts first. If either
			// string fails to parse, the result stays 0 and a TreeMap treats the two keys as
			// equal.
			result = Integer.parseInt(beginTime1.replaceAll(":", ""))
					- Integer.parseInt(beginTime2.replaceAll(":", ""));
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBeginTimes((String)lhs, (String)rhs);
	}
	
}
