package cn.meltania.gyy.tv.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Times come from the server as milliseconds or as "yyyy-MM-dd HH:mm:ss" text; both show the same way. */
public class DateUtilsTest {

	@Test
	public void serverTimesInEitherFormShowAlike() {
		Calendar c = Calendar.getInstance();
		// Calendar uses the local zone, so the milliseconds format back to the same wall time,
		// with the seconds dropped.
		c.set(2016, Calendar.MAY, 4, 8, 30, 15);
		String millis = String.valueOf(c.getTimeInMillis());
		assertEquals("2016-05-04 08:30", DateUtils.formatTime(millis));
		assertEquals("2016-05-04 08:30", DateUtils.formatTime("2016-05-04 08:30:15"));
		assertEquals("2016-05-04", DateUtils.formatDate("2016-05-04 08:30:15"));
		assertEquals("2016-05-04", DateUtils.formatDate(millis));
		assertEquals("201605", DateUtils.formatTime(c.getTimeInMillis(), "yyyyMM"));
		// Text that is not a time comes back unchanged.
		assertEquals("昨天", DateUtils.formatTime("昨天"));
	}
}
