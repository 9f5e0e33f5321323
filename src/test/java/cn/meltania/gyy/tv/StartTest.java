/*
 * Checks what the launcher opens depending on the saved isFirstStart flag. With nothing saved it
 * shows the wizard, whose start button appears only on its last page; clicking it saves the flag
 * and opens the login form. With the flag already set, the launcher goes straight to the login
 * form. Each test begins with Screens.newProcess, so app singletons from an earlier test don't
 * carry over.
 */
package cn.meltania.gyy.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.start.StartActivity;
import cn.meltania.gyy.tv.activity.wizard.WizardActivity;
import cn.meltania.gyy.tv.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the wizard on a first start, else the login form when nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void newProcess() {
		Screens.newProcess();
	}

	@Test
	public void firstStartShowsTheWizardWhoseLastPageOpensTheLoginForm() {
		Screens.open(StartActivity.class);
		Activity wizard = Screens.next(5000);
		assertEquals(WizardActivity.class, wizard.getClass());
		assertTrue(Screens.texts(wizard).contains("直接拍照发作业"));

		View start = wizard.findViewById(R.id.btnBeginExp);
		assertEquals(View.GONE, start.getVisibility());
		((ViewPager) wizard.findViewById(R.id.vpWizard)).setCurrentItem(3);
		// Page index 3 is taken as the last page, and only after moving there is the button
		// expected to be visible.
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();

		// The flag is checked right after the click, before the next screen is opened.
		assertEquals("1", PreferenceStore.getInstance().getString(wizard, "isFirstStart"));
		Activity login = Screens.next(1000);
		assertEquals(LoginActivity.class, login.getClass());
		assertNotNull(login.findViewById(R.id.et_username));
	}

	@Test
	public void laterStartWithNothingSavedOpensTheLoginForm() {
		// Storing "1" by hand, the same value the wizard saves, makes the launcher treat this as a
		// later start.
		PreferenceStore.getInstance().putAndCommit(org.robolectric.RuntimeEnvironment.getApplication(), "isFirstStart", "1");
		Screens.open(StartActivity.class);
		Activity login = Screens.next(5000);
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(login.findViewById(R.id.login_btn).isShown());
	}
}
