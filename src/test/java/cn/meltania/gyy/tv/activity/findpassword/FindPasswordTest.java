/*
 * Walks the forgot-password flow from the login form. It asks the server for a code for the first
 * teacher's number and reads the issued code from the server's state. A wrong code must show an
 * error tip dialog. The right code must show a success toast, close the screen and store the MD5
 * of the new password on the server.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.Md5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	private SchoolServer server;

	@Before
	public void start() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void theCodeTheServerIssuedResetsThePasswordAndAWrongCodeIsRefused() throws Exception {
		Activity login = Screens.open(LoginActivity.class);
		login.findViewById(R.id.textView_forgetPass).performClick();
		final Activity find = Screens.next(1000);
		assertEquals(FindPasswordActivity.class, find.getClass());

		type(find, R.id.etMobile, "13800000001");
		find.findViewById(R.id.btnGetCode).performClick();
		// A code request must first be confirmed in a dialog.
		Screens.tapInDialog(R.id.dialog_save);
		final JSONObject state = server.state();
		assertTrue(Screens.await(10000, () -> state.has("authCodes")));
		String code = state.getJSONObject("authCodes").getString("13800000001");

		// Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
		// else 000000.
		type(find, R.id.etVerfiCode, "000000".equals(code) ? "111111" : "000000");
		type(find, R.id.etNewPwd, "abcdef");
		type(find, R.id.etNewCfmPwd, "abcdef");
		find.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Screens.await(10000, () -> Screens.dialogText(R.id.tvTipContent).startsWith("验证码验证出错")));

		type(find, R.id.etVerfiCode, code);
		find.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("修改成功")));
		assertTrue(find.isFinishing());
		// The server keeps the password as an MD5 hash, so the check compares hashes rather than
		// plain text.
		assertEquals(Md5Util.md5("abcdef"), state.getJSONArray("teachers").getJSONObject(0).getString("passMd5"));
	}
}
