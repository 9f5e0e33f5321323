/*
 * Logs in against a local school server, stores a set of tip flags, opens the more menu, and
 * checks that each entry's red dot follows those flags and that each entry starts its own screen.
 * The setup order matters: the server is started before login, and the flags are written on the
 * logged-in main screen before Screens.more opens the menu, so they are already stored when the
 * menu is built. The server handle is kept only so the teardown can stop it.
 */
package cn.meltania.gyy.tv.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.ArrayList;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.more.album.AlbumFolderActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.ClassCircleActivity;
import cn.meltania.gyy.tv.activity.more.info.InfoListActivity;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.SchoolContacts;
import cn.meltania.gyy.tv.activity.more.schoolnotice.SchoolNoticeActivity;
import cn.meltania.gyy.tv.activity.more.scoremall.ScoreMallMainActivity_;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "more" menu, from the main screen's 更多 tile. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

	private SchoolServer server;
	private Activity more;

	@Before
	public void openMore() throws Exception {
		server = Screens.startSchool();
		Activity main = Screens.logIn("13800000001", "123456");
		// Only BJQ's flag is keyed by c1; BJXC's flag is keyed by c2. The assertions below expect
		// the class circle dot shown and the album dot hidden, so a keyed flag counts only for the
		// logged-in class. XXTZ "1" and JYDT "0" map straight to the notice dot shown and the news
		// dot hidden.
		PreferenceStore.getInstance().putAndCommit(main, "main_tip_info",
				"{\"BJQ\":\"{\\\"c1\\\":\\\"1\\\"}\",\"BJXC\":\"{\\\"c2\\\":\\\"1\\\"}\",\"XXTZ\":\"1\",\"JYDT\":\"0\"}");
		more = Screens.more(main);
	}

	@After
	public void stop() throws Exception {
		Screens.stop(server);
	}

	@Test
	public void theDotsFollowTheTipsOfTheClassAndEachEntryOpensItsScreen() {
		assertEquals(View.VISIBLE, more.findViewById(R.id.ivClassCircleDot).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.ivClassAlbumDot).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.ivSchoolNoticeDot).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.ivEduFirstDot).getVisibility());

		Application app = RuntimeEnvironment.getApplication();
		ArrayList<View> mall = new ArrayList<View>();
		// The mall entry is looked up by its visible text, not by an id. mall.get(0) throws if no
		// view carries that text.
		more.getWindow().getDecorView().findViewsWithText(mall, "积分商城", View.FIND_VIEWS_WITH_TEXT);
		// Each row pairs an entry view with the activity class its click must start.
		Object[][] entries = { { more.findViewById(R.id.rlClassCircle), ClassCircleActivity.class },
				{ more.findViewById(R.id.rlClassAlbum), AlbumFolderActivity.class },
				{ more.findViewById(R.id.rlEduNews), InfoListActivity.class },
				{ more.findViewById(R.id.rlTeaAddressbook), SchoolContacts.class },
				{ more.findViewById(R.id.rlSchoolNotice), SchoolNoticeActivity.class }, { mall.get(0), ScoreMallMainActivity_.class } };
		for (Object[] entry : entries) {
			((View) entry[0]).performClick();
			// getNextStartedActivity takes started intents in order. If one click started two
			// activities, every later row would be compared against the wrong intent.
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// a seen entry loses its dot
		assertEquals(View.GONE, more.findViewById(R.id.ivClassCircleDot).getVisibility());
		// Together with the check above, this shows that opening the class circle and the notices
		// clears their dots while the menu stays open.
		assertEquals(View.GONE, more.findViewById(R.id.ivSchoolNoticeDot).getVisibility());
	}
}
