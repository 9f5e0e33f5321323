package cn.meltania.gyy.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.meltania.gyy.tv.Screens;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Before
	public void newProcess() {
		Screens.newProcess();
	}

	/** The roll call saves formatDate(now) and locks the class until 30 minutes have passed since that text. */
	@Test
	public void savedRollcallTimeComesBackToTheMinute() {
		Date saved = new Date(1700000000000L);
		Date back = StringUtils.parseDate(StringUtils.formatDate(saved));
		// The saved text keeps only the minute, so the times are compared minute by minute.
		assertEquals(saved.getTime() / 60000, back.getTime() / 60000);
		// Partial minutes are dropped: 29 min 59 s counts as 29, and the lock lifts at exactly 30.
		assertEquals(29, StringUtils.minutesBetween(back, new Date(back.getTime() + 29 * 60000L + 59000)));
		assertEquals(30, StringUtils.minutesBetween(back, new Date(back.getTime() + 30 * 60000L)));
	}

	/** The server's "exp,points" is added to the teacher's stored totals, which the level check then reads. */
	@Test
	public void experienceIsAddedToTheStoredTotals() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The stored totals are 10 and 100, so "5,200" gives 15 and 300.
		PreferenceStore.getInstance().putAndCommit(ctx, "userBase", "{\"experienceValue\":\"10\",\"totalFertilityCurrency\":\"100\"}");
		String suffix = StringUtils.formatExperience(ctx, "5,200");
		JSONObject user = new JSONObject(PreferenceStore.getInstance().getString(ctx, "userBase"));
		assertEquals("15", user.getString("experienceValue"));
		assertEquals("300", user.getString("totalFertilityCurrency"));
		assertTrue(suffix.contains("5") && suffix.contains("200"));

		// Empty input adds nothing and leaves the totals as they were.
		assertEquals("", StringUtils.formatExperience(ctx, ""));
		assertEquals("15", new JSONObject(PreferenceStore.getInstance().getString(ctx, "userBase")).getString("experienceValue"));
	}

	@Test
	public void textRules() {
		// Cutting to 16 characters drops the seconds, and text that is already short gets no
		// suffix.
		assertEquals("2016-05-04 08:30", StringUtils.truncate("2016-05-04 08:30:59", 16, ""));
		assertEquals("short", StringUtils.truncate("short", 16, "..."));
		// The first 3 and last 4 digits stay visible.
		assertEquals("138****5678", StringUtils.formatAccount("13812345678"));
		assertTrue(StringUtils.isMobileNumber("13812345678"));
		// This number has ten digits and starts with 2.
		assertFalse(StringUtils.isMobileNumber("2381234567"));
		// Trailing zeros are dropped, and so is the point when nothing is left after it.
		assertEquals("85.5", StringUtils.formatScore("85.50"));
		assertEquals("90", StringUtils.formatScore("90.0"));
		assertEquals("L", new StringUtils().getPinyin("李雷").substring(0, 1).toUpperCase());
	}
}
