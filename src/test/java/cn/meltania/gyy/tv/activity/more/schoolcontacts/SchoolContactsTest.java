/*
 * Opens the school address book from the more menu and checks its two views. The letter tab groups
 * teachers by initial with their department and opens a teacher's details. The department screen,
 * started from the right action, filters teachers by department and passes the chosen teacher's
 * name and id on. The name helper reads a teacher's name from a row built fresh from an adapter.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.common.infodetails.userinfodetails.UserInfoDetailsActivity;
import cn.meltania.gyy.tv.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The school's address book, from the main screen's 更多 → 学校通讯录. */
@RunWith(RobolectricTestRunner.class)
public class SchoolContactsTest {

	private SchoolServer server;
	private SchoolContacts contacts;

	@Before
	public void openContacts() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		Activity more = Screens.more(main);
		more.findViewById(R.id.rlTeaAddressbook).performClick();
		contacts = (SchoolContacts) Screens.next(1000);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theAddressBookGroupsTeachersByLetterWithTheirDepartmentAndATeacherOpensTheirDetails() {
		ViewPager pager = (ViewPager) contacts.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		((ViewGroup) contacts.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
		// The pager's page change is only checked after the main looper is advanced 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, pager.getCurrentItem());
		ListView byName = (ListView) pager.findViewById(R.id.schoolcontacts_byname_listview);
		// Position 1 is the Z section, whose first record is 张伟.
		assertEquals(2, byName.getCount());
		View section = byName.getAdapter().getView(1, null, byName);
		// The section letter is held as the TextView's hint, not its text.
		assertEquals("Z", ((TextView) section.findViewById(R.id.schoolcontacts_byname_textView_letter)).getHint().toString());
		assertEquals("张伟", ((TextView) section.findViewById(R.id.schoolcontacts_textView_teaName)).getText().toString());
		assertEquals("德育处", ((TextView) section.findViewById(R.id.schoolcontacts_textView_job1)).getText().toString());

		// a tap beside the records opens nothing and says nothing
		section.performClick();
		// A tap on the section row itself must start nothing and show no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		((ViewGroup) section.findViewById(R.id.schoolcontacts_byname_container)).getChildAt(0).performClick();
		Activity details = Screens.next(1000);
		assertTrue(details instanceof UserInfoDetailsActivity);
		assertEquals("张伟", ((TextView) details.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("任课教师", ((TextView) details.findViewById(R.id.tvUserDetail)).getText().toString());
		// The class id passed on is the section id s1 with "S" in front.
		assertEquals("S" + "s1", details.getIntent().getStringExtra("clsId"));
	}

	@Test
	public void theDepartmentListShowsEachDepartmentsTeachersAndATeacherOpensWithTheirName() {
		contacts.rightContainer.performClick();
		Activity byDepartment = Screens.next(1000);
		ListView departments = (ListView) byDepartment.findViewById(R.id.lvDepartment);
		ListView teachers = (ListView) byDepartment.findViewById(R.id.lvTeas);
		assertEquals(2, departments.getCount());
		// Whichever teacher shows first, the test picks the other department's row. For example,
		// if row 0 names 王芳, other is 1, so the tap switches to the other department whatever the
		// server's order.
		int other = "王芳".equals(name(teachers, 0)) ? 1 : 0;
		departments.performItemClick(departments.getAdapter().getView(other, null, departments), other, other);
		// The chosen department holds exactly one teacher.
		assertEquals(1, teachers.getCount());
		String shown = name(teachers, 0);
		teachers.performItemClick(null, 0, 0);
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(shown, details.getStringExtra("teaname"));
		// 王芳 carries id 1001 and the other teacher 1002.
		assertEquals("王芳".equals(shown) ? "1001" : "1002", details.getStringExtra("teaid"));
	}

	/**
	 * Builds a fresh row with no convert view, so reading it never disturbs rows the list is
	 * already showing.
	 */
	private static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.schoolcontacts_textView_teaName)).getText().toString();
	}
}
