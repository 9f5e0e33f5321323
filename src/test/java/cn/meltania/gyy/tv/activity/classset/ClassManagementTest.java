/*
 * Robolectric tests of the class management screen, the generated AddClassActivity_, against the
 * test school server: listing taught classes, adding one through pickers, deleting one after
 * confirmation, and finding a school by name. Setup logs in, opens the screen directly and drains
 * the activities it started for a result, so that pick sees only the picker its own tap starts.
 * pick plays the round trip: it taps a row's field, opens the requested picker, waits for its
 * choices, clicks one and hands the picker's result intent back to the screen as RESULT_OK.
 * Results are checked on the server's first teacher's "classes" array and on the screen's adapter
 * and dialogs.
 */
package cn.meltania.gyy.tv.activity.classset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every test gets a new process and server in setup, so changes made by one test do not carry over
 * to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassManagementTest {

	private SchoolServer server;
	private AddClassActivity_ screen;

	@Before
	public void openClassManagement() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		Screens.logIn("13800000001", "123456");
		screen = (AddClassActivity_) Screens.open(new Intent(RuntimeEnvironment.getApplication(), AddClassActivity_.class));
		// Empties the queue of activities started for a result, so that the next read in pick gets
		// only the picker it opened.
		while (shadowOf(screen).getNextStartedActivityForResult() != null) {
			// the screens started before this one
		}
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/** Taps a field of a class row, picks a row of the picker it opens and hands the pick back. */
	private void pick(int row, int field, final int choice) {
		ListView list = (ListView) screen.findViewById(R.id.lvClasses);
		list.getAdapter().getView(row, null, list).findViewById(field).performClick();
		ShadowLooper.idleMainLooper();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		final Activity picker = Screens.open(request);
		final ListView choices = (ListView) picker.findViewById(R.id.lvSelectData);
		// Waits until the picker has loaded more choices than the index to be clicked, so that the
		// click lands on a real row.
		assertTrue(Screens.await(10000, () -> choices.getAdapter() != null && choices.getAdapter().getCount() > choice));
		choices.performItemClick(null, choice, choice);
		// The picker's result is handed back by hand, and the screen receives it as it would from
		// the system.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	private JSONArray taught() throws Exception {
		return server.state().getJSONArray("teachers").getJSONObject(0).getJSONArray("classes");
	}

	@Test
	public void theTaughtClassesShowTheirGradeHeadTeacherAndSubject() {
		ListView list = (ListView) screen.findViewById(R.id.lvClasses);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("三年级", ((TextView) first.findViewById(R.id.tvGradeValue)).getText().toString());
		assertEquals("三年级一班", ((TextView) first.findViewById(R.id.tvClassValue)).getText().toString());
		// The first class is shown as having this teacher as its head teacher.
		assertEquals("是", ((TextView) first.findViewById(R.id.tvIsMasterValue)).getText().toString());
		assertEquals("语文", ((TextView) first.findViewById(R.id.tvSubjectValue)).getText().toString());
	}

	@Test
	public void aClassIsAddedFromThePickersAndSubmitted() throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.lvClasses);
		assertEquals(2, list.getAdapter().getCount());
		screen.findViewById(R.id.btnAddClass).performClick();
		// The add button appends a blank row, taking the count from 2 to 3; pick then fills that
		// row at index 2.
		assertEquals(3, list.getAdapter().getCount());

		// Picks grade 1, class 0, head-teacher choice 0 and subject 2 for the new row before
		// submitting.
		pick(2, R.id.rlGrade, 1);
		pick(2, R.id.rlClass, 0);
		pick(2, R.id.rlIsMaster, 0);
		pick(2, R.id.rlSubject, 2);
		screen.findViewById(R.id.btnSubmit).performClick();

		assertTrue(Screens.await(10000, () -> taught().length() == 3));
		// The server stores the new class third, with the id c3.
		assertEquals("c3", taught().getJSONObject(2).getString("id"));
		assertEquals("1", taught().getJSONObject(2).getString("note"));
		// After the submit, a dialog asks the user to log in again.
		assertTrue(Screens.await(2000, () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDlgDes))
				.getText().toString().contains("重新登录")));
	}

	@Test
	public void aClassIsDeletedAfterConfirming() throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.lvClasses);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelClass).performClick();
		// The class is deleted only after the confirm dialog's OK, and the server then keeps only
		// c2.
		Screens.tapInDialog(R.id.tvDlgOk);
		assertTrue(Screens.await(10000, () -> taught().length() == 1));
		assertEquals("c2", taught().getJSONObject(0).getString("id"));
		// the list follows once the answer reaches the screen
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() == 1));
	}

	@Test
	public void aSchoolIsFoundByNameAndPicked() {
		screen.findViewById(R.id.rlSchool).performClick();
		final Activity select = Screens.open(shadowOf(screen).getNextStartedActivityForResult().intent);
		((TextView) select.findViewById(R.id.searchInput)).setText("第二");
		// Typing the search text narrows the school list to one match.
		final ListView schools = (ListView) select.findViewById(R.id.schoolList);
		assertTrue(Screens.await(10000, () -> schools.getAdapter() != null && schools.getAdapter().getCount() == 1));
		schools.performItemClick(null, 0, 0);
		// Picking the school stores its id in the preference store and closes the search screen.
		assertEquals("s2", PreferenceStore.getInstance().getString(select, "schoolId"));
		assertTrue(select.isFinishing());
	}
}
