package cn.meltania.gyy.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具：服务端时间是毫秒数或 "yyyy-MM-dd HH:mm:ss" 文本
 */
public class DateUtils {

	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String formatDate(long millis, String pattern) {
		// A new SimpleDateFormat is built on each call because the class is not thread-safe.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 日期部分 "yyyy-MM-dd"；无法识别时原样返回 */
	public static String formatDate(String time) {
		Date date = toDate(time);
		return date == null ? time : formatDate(date, "yyyy-MM-dd");
	}

	public static String formatTime(long millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static String formatTime(long millis) {
		return formatDate(millis, "yyyy-MM-dd HH:mm");
	}

	/** 到分钟 "yyyy-MM-dd HH:mm"；无法识别时原样返回 */
	public static String formatTime(String time) {
		Date date = toDate(time);
		return date == null ? time : formatDate(date, "yyyy-MM-dd HH:mm");
	}

	public static Date parse(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String time) {
		return toDate(time);
	}

	private static Date toDate(String time) {
		if (StringUtils.isEmpty(time)) {
			return null;
		}
		// Ten or more digits are read as epoch milliseconds, for example "1500000000000". Shorter
		// numbers fall through to the text patterns.
		if (time.matches("\\d{10,}")) {
			return new Date(Long.parseLong(time));
		}
		// Patterns are tried longest first, because SimpleDateFormat parses a leading prefix;
		// trying "yyyy-MM-dd" first would silently drop the time.
		Date date = parse(time, SERVER_PATTERN);
		if (date == null) {
			date = parse(time, "yyyy-MM-dd HH:mm");
		}
		return date != null ? date : parse(time, "yyyy-MM-dd");
	}
}
