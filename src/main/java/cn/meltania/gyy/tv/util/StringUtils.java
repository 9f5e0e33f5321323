package cn.meltania.gyy.tv.util;

import android.content.Context;

import cn.meltania.gyy.tv.module.dto.ContactCard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 点名时间等的格式，精确到分钟 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 超过 n 个字符时截取前 n 个并加上 suffix */
	public static String truncate(String s, int n, String suffix) {
		if (s == null || s.length() <= n) {
			return s;
		}
		return s.substring(0, n) + suffix;
	}

	public static Date parseDate(String s, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String s) {
		return parseDate(s, DATE_PATTERN);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String formatTime(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/** 两个时间相隔的分钟数；from 为空时视为相隔很久 */
	public static long minutesBetween(Date from, Date to) {
		if (from == null) {
			return Long.MAX_VALUE;
		}
		// to must not be null. Partial minutes are dropped, so a 90-second gap gives 1.
		return (to.getTime() - from.getTime()) / 60000L;
	}

	/** 学生id（ContactCard.email）以逗号连接 */
	public static String join(List<ContactCard> cards) {
		StringBuilder sb = new StringBuilder();
		// An empty list gives an empty string.
		for (ContactCard card : cards) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(card.getEmail());
		}
		return sb.toString();
	}

	/**
	 * 服务端返回的 experience 为 "经验,积分"：累加到本地 userBase，返回提示后缀
	 */
	public static String formatExperience(Context ctx, String experience) {
		// Without a comma nothing is added to userBase, so "5" alone returns "".
		if (isEmpty(experience) || !experience.contains(",")) {
			return "";
		}
		String[] parts = experience.split(",");
		// Unparsable parts count as 0, so "5,abc" adds 5 experience and no points.
		int exp = toInt(parts[0]);
		int points = parts.length > 1 ? toInt(parts[1]) : 0;
		PreferenceStore store = PreferenceStore.getInstance();
		JSONObject user = JsonUtils.parseJsonObject(store.getString(ctx, "userBase"), new JSONObject());
		// Stored totals are strings; a missing or non-numeric total counts as 0 before the new
		// amount is added.
		JsonUtils.putSafely(user, "experienceValue", String.valueOf(toInt(JsonUtils.getString(user, "experienceValue")) + exp));
		JsonUtils.putSafely(user, "totalFertilityCurrency",
				String.valueOf(toInt(JsonUtils.getString(user, "totalFertilityCurrency")) + points));
		// The result is committed on every call, so passing the same text twice adds it twice.
		store.putAndCommit(ctx, "userBase", user.toString());
		StringBuilder sb = new StringBuilder();
		if (exp > 0) {
			sb.append("\n经验+").append(exp);
		}
		if (points > 0) {
			sb.append("\n积分+").append(points);
		}
		return sb.toString();
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 分数去掉多余的小数位："85.50" → "85.5"，"90.0" → "90" */
	public static String formatScore(String score) {
		if (isBlank(score) || !score.contains(".")) {
			return score;
		}
		// Trailing zeros are removed first, then a dangling dot. The contains(".") guard keeps
		// "100" intact.
		return score.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	public static String readStream(InputStream in) throws IOException {
		// Bytes are collected first and decoded once as UTF-8, so a multibyte character split
		// across reads stays whole.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** 手机号中间四位隐去 */
	public static String formatAccount(String account) {
		if (account == null || account.length() < 11) {
			return account;
		}
		// Keeps the first three characters and everything from index 7 on: "12345678901" becomes
		// "123****8901".
		return account.substring(0, 3) + "****" + account.substring(7);
	}

	public static boolean isMobileNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 放进 JavaScript 字符串字面量前转义 */
	public static String escapeForJs(String s) {
		if (s == null) {
			return "";
		}
		// Backslashes must be escaped first; otherwise the backslashes added for quotes and line
		// breaks would be doubled again.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}

	/** 汉字转拼音（其他字符原样保留），用于按首字母分组 */
	public String getPinyin(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0) {
				// Only the first reading of a character with several readings is used, and the
				// tone digits are stripped.
				sb.append(py[0].replaceAll("\\d", ""));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
