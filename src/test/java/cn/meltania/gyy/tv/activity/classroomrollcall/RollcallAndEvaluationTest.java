/*
 * Drives the roll-call and evaluation screens against a local SchoolServer and checks both what
 * the server recorded and what the screens show. Each test starts a fresh process and server, logs
 * in as the first teacher, and waits until the class's two students are cached. Requests are read
 * back through server.state(), whose JSON arrays collect what the app sent; first returns the
 * earliest entry of one such array.
 */
package cn.meltania.gyy.tv.activity.classroomrollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.module.cache.DataCache;
import cn.meltania.gyy.tv.server.SchoolServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calling the roll and evaluating students, with their records. */
@RunWith(RobolectricTestRunner.class)
public class RollcallAndEvaluationTest {

	private SchoolServer server;
	private Activity main;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		main = Screens.logIn("13800000001", "123456");
		// Login only returns the main screen, and the students come from a later network answer,
		// so DataCache is polled until both are there.
		assertTrue(Screens.await(10000, () -> DataCache.participants.size() == 2));
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private JSONObject first(String list) throws Exception {
		return server.state().getJSONArray(list).getJSONObject(0);
	}

	@Test
	public void theAbsentAreSentTheClassIsLockedAndTheRecordNamesThem() throws Exception {
		main.findViewById(R.id.mKtdm_rl).performClick();
		Activity rollcall = Screens.next(1000);
		GridView students = (GridView) rollcall.findViewById(R.id.nsgvStus);
		// The student at position 0 is marked, and its id, st1, is expected as the first entry of
		// the recorded list.
		students.performItemClick(null, 0, 0);
		rollcall.findViewById(R.id.btnSubmit).performClick();
		// Submitting opens a confirm dialog, and the request goes out only after its save button
		// is tapped.
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().has("rollcalls")));
		assertEquals("st1", first("rollcalls").getJSONArray("list").getString(0));
		assertTrue(Screens.await(2000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("考勤成功！")));

		// Picking a student again right after submitting is answered by the lock toast instead of
		// a selection.
		students.performItemClick(null, 1, 1);
		assertEquals("30分钟内不能重复点名哦！", ShadowToast.getTextOfLatestToast());

		PullToRefreshListView records = (PullToRefreshListView) rollcall.findViewById(R.id.rlvRollcallRcd);
		final ListView list = records.getRefreshableView();
		Screens.pullDown(records);
		// Pulling down reloads the records; two rows are expected, and the second names the
		// student marked absent.
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(1, null, list);
		java.util.ArrayList<View> absent = new java.util.ArrayList<View>();
		row.findViewsWithText(absent, "李雷", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, absent.size());
	}

	/**
	 * ToastWithView gives text toasts a view, which the app's icon toast for the level-up adds its
	 * icon to.
	 */
	@Test
	@org.robolectric.annotation.Config(shadows = cn.meltania.gyy.tv.ToastWithView.class)
	public void experiencePastALevelsBoundRaisesTheLevelAndAddsItsPoints() throws Exception {
		// The teacher's experience is set to 299 on the server, and the test then logs in again so
		// the app reads the new value before the roll call raises it past a level bound.
		server.state().getJSONArray("teachers").getJSONObject(0).put("experienceValue", "299");
		main = Screens.logIn("13800000001", "123456");
		main.findViewById(R.id.mKtdm_rl).performClick();
		Activity rollcall = Screens.next(1000);
		rollcall.findViewById(R.id.btnSubmit).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("恭喜您！您已经升级了！\n积分+200")));
		// Level and points are read from the userBase JSON the app saved after the answer, not
		// from the screen.
		JSONObject user = new JSONObject(cn.meltania.gyy.tv.util.PreferenceStore.getInstance().getString(rollcall, "userBase"));
		assertEquals("LV2", user.getString("levelName"));
		assertEquals("505", user.getString("totalFertilityCurrency"));
	}

	@Test
	public void anEvaluationOfThePickedStudentsIsSent() throws Exception {
		main.findViewById(R.id.mPjxs_rl).performClick();
		Activity evaluate = Screens.next(1000);
		evaluate.findViewById(R.id.pingjiaDone_Button).performClick();
		// Content is validated before students: the first empty submit fails on content, and after
		// choosing good the second fails on students.
		assertEquals("评价内容不能为空哦！", ShadowToast.getTextOfLatestToast());
		evaluate.findViewById(R.id.good).performClick();
		evaluate.findViewById(R.id.pingjiaDone_Button).performClick();
		assertEquals("未选择学生哦！", ShadowToast.getTextOfLatestToast());

		evaluate.findViewById(R.id.add_project).performClick();
		// The picker is the latest popup window; grid item 1 is chosen, and st2 is then expected
		// as the first id sent.
		PopupWindow picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) picker.getContentView().findViewById(R.id.project_grid)).performItemClick(null, 1, 1);
		picker.getContentView().findViewById(R.id.project_done).performClick();
		evaluate.findViewById(R.id.pingjiaDone_Button).performClick();
		Screens.tapInDialog(R.id.dialog_save);
		assertTrue(Screens.await(10000, () -> server.state().has("appraisals")));
		assertEquals("st2", first("appraisals").getJSONArray("stuIds").getString(0));
		// Choosing good is expected to send the first evaluation text from the app's string
		// resources.
		assertEquals(evaluate.getString(R.string.evaluateStudents_evaluateContent1), first("appraisals").getString("appraiseContent"));

		PullToRefreshListView records = (PullToRefreshListView) evaluate.findViewById(R.id.rlvEvaluateRcd);
		final ListView list = records.getRefreshableView();
		Screens.pullDown(records);
		assertTrue(Screens.await(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
	}
}
