/*
 * Covers the personal information screens: basic info, contact details, the three-step phone
 * number change, the password, the head photo sheet and the error report. Each screen is opened
 * directly by intent after a login. Tests type into fields and tap buttons, then await the
 * server's stored state, the preference store or a toast. Setup starts a new process and the
 * server before logging in, and the server is stopped after each test. Helpers find shown views by
 * their text and pick rows from the list dialogs the basic screen opens.
 */
package cn.meltania.gyy.tv.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.Screens;
import cn.meltania.gyy.tv.activity.setting.contactway.ContactInfoActivity;
import cn.meltania.gyy.tv.activity.setting.mdfaccount.ChangeAccountFirstStepActivity;
import cn.meltania.gyy.tv.activity.setting.mdfaccount.ChangeAccountSecondStepActivity;
import cn.meltania.gyy.tv.activity.setting.mdfaccount.ChangeAccountThirdStepActivity;
import cn.meltania.gyy.tv.activity.setting.modifypassword.PasswordChangeActivity;
import cn.meltania.gyy.tv.activity.setting.personalinfo.PersonalInfoActivity_;
import cn.meltania.gyy.tv.activity.setting.schoolclass.SchoolClassActivity_;
import cn.meltania.gyy.tv.server.SchoolServer;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Personal information: its entries, contact information, the phone number and the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private SchoolServer server;

	@Before
	public void logIn() throws Exception {
		Screens.newProcess();
		server = SchoolServer.start();
		Screens.logIn("13800000001", "123456");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Starts a screen directly from the application context with an explicit intent, without going
	 * through the screens that lead to it.
	 */
	private static Activity open(Class<? extends Activity> type) {
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/**
	 * Replaces a field's text directly without key events, which is enough for code that reads the
	 * field when a button is tapped.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * The first seeded teacher, the logged-in one, whose stored fields the tests check after each
	 * save.
	 */
	private JSONObject teacher() throws Exception {
		return server.state().getJSONArray("teachers").getJSONObject(0);
	}

	@Test
	public void eachPersonalInfoEntryOpensItsScreen() {
		Activity info = open(PersonalInfoActivity_.class);
		// Labels and targets pair by index. The first view matching each label is clicked, and the
		// next started screen must be exactly that class.
		String[] labels = { "基本信息", "联系方式", "修改账号", "修改密码" };
		Class<?>[] targets = { SchoolClassActivity_.class, ContactInfoActivity.class, ChangeAccountFirstStepActivity.class,
				PasswordChangeActivity.class };
		for (int i = 0; i < labels.length; i++) {
			ArrayList<View> entry = new ArrayList<View>();
			info.getWindow().getDecorView().findViewsWithText(entry, labels[i], View.FIND_VIEWS_WITH_TEXT);
			entry.get(0).performClick();
			assertEquals(targets[i], Screens.next(1000).getClass());
		}
	}

	@Test
	public void theNameTypedInTheInputScreenIsSent() throws Exception {
		Activity basic = open(SchoolClassActivity_.class);
		ArrayList<View> name = new ArrayList<View>();
		basic.getWindow().getDecorView().findViewsWithText(name, "姓名", View.FIND_VIEWS_WITH_TEXT);
		name.get(0).performClick();
		// The name row starts the input screen for a result. The request intent is therefore taken
		// from the basic screen's shadow and opened by hand.
		Intent request = org.robolectric.Shadows.shadowOf(basic).getNextStartedActivityForResult().intent;
		assertEquals(cn.meltania.gyy.tv.activity.common.input.InputActivity_.class.getName(), request.getComponent().getClassName());
		Activity input = Screens.open(request);
		assertEquals("王芳", ((TextView) input.findViewById(R.id.etInput)).getText().toString());
		type(input, R.id.etInput, "王芳芳");
		// Finishing records the result code and intent on the input's shadow. receiveResult hands
		// them to the basic screen, which then sends the new name to the server and saves it
		// locally.
		input.finish();
		org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(input);
		org.robolectric.Shadows.shadowOf(basic).receiveResult(request, done.getResultCode(), done.getResultIntent());
		assertTrue(Screens.await(10000, () -> "王芳芳".equals(teacher().getString("teaName"))));
		assertTrue(Screens.await(2000, () -> "王芳芳".equals(PreferenceStore.getInstance().getString(basic, "userName"))));
	}

	@Test
	public void contactInformationIsSavedAndReadBack() throws Exception {
		Activity contact = open(ContactInfoActivity.class);
		// The modify button is tapped first to put the screen into editing before the fields are
		// filled.
		contact.findViewById(R.id.btn_parent_info_modify).performClick();
		type(contact, R.id.et_par_email, "wang@school.example");
		type(contact, R.id.et_par_addr, "示例市东城区一号");
		type(contact, R.id.et_par_mobile, "13800000009");
		type(contact, R.id.tvPatBirth, "1985年06月07日");
		contact.findViewById(R.id.btn_parent_info_submit).performClick();
		assertTrue(Screens.await(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作成功")));
		assertEquals("示例市东城区一号", teacher().getString("address"));

		Activity again = open(ContactInfoActivity.class);
		assertEquals("13800000009", ((TextView) again.findViewById(R.id.tv_par_mobile)).getText().toString());
		assertEquals("1985年06月07日", ((TextView) again.findViewById(R.id.tv_par_birth)).getText().toString());
	}

	@Test
	public void thePhoneNumberChangesInThreeStepsAndTheAppReadsTheNewOne() throws Exception {
		Activity first = open(ChangeAccountFirstStepActivity.class);
		// The first step's submit leads straight to the second. The second step takes the current
		// account and password before the third step opens.
		first.findViewById(R.id.btnSubmit).performClick();
		Activity second = Screens.next(1000);
		assertEquals(ChangeAccountSecondStepActivity.class, second.getClass());
		type(second, R.id.etOldAccount, "13800000001");
		type(second, R.id.etOldPwd, "123456");
		second.findViewById(R.id.btnSubmit).performClick();
		Activity third = Screens.next(1000);
		assertEquals(ChangeAccountThirdStepActivity.class, third.getClass());

		type(third, R.id.etMobile, "13800000088");
		third.findViewById(R.id.tvGetCode).performClick();
		// The server stores the code it issued under authCodes, keyed by the new number, and the
		// test types that code back in.
		assertTrue(Screens.await(10000, () -> server.state().has("authCodes")));
		type(third, R.id.etVCode, server.state().getJSONObject("authCodes").getString("13800000088"));
		third.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Screens.await(10000, () -> ShadowToast.showedToast("修改成功")));
		// After the change, both the server's login name and the saved username hold the new
		// number.
		assertEquals("13800000088", teacher().getString("userName"));
		assertEquals("13800000088", PreferenceStore.getInstance().getString(third, "username"));
	}

	@Test
	public void thePasswordChangesWhenTheOldOneIsRightAndTheNewOnesMatch() throws Exception {
		Activity change = open(PasswordChangeActivity.class);
		type(change, R.id.et_pwd_old, "123456");
		type(change, R.id.et_pwd_new, "abcdefg");
		type(change, R.id.et_pwd_confirm, "abcdefh");
		change.findViewById(R.id.btn_pwd_mod).performClick();
		// Mismatched new passwords are refused on the spot with a toast, so this assertion needs
		// no await.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		type(change, R.id.et_pwd_confirm, "abcdefg");
		change.findViewById(R.id.btn_pwd_mod).performClick();
		// The server keeps only the MD5 of the new password, under passMd5, so its presence marks
		// the request as done.
		assertTrue(Screens.await(10000, () -> teacher().has("passMd5")));
		assertEquals(Md5Util.md5("abcdefg"), teacher().getString("passMd5"));
	}

	/**
	 * Returns the first view under root with this text that is actually shown, skipping hidden
	 * copies, and fails the test when none is shown.
	 */
	private static View shownText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isShown()) {
				return v;
			}
		}
		throw new AssertionError(text + " is not shown");
	}

	@Test
	public void theHeadPhotoSheetShowsItsChoicesAndItsCameraEntryOpensTheCamera() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.runMediaScanner();
		Activity basic = open(SchoolClassActivity_.class);
		basic.findViewById(R.id.mUserUploadHead_btn).performClick();
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		shownText(sheet, "从相册选择");
		shownText(sheet, "取消");
		// Tapping the camera entry starts an image-capture intent for a result, taken from the
		// basic screen's shadow.
		shownText(sheet, "拍照").performClick();
		Intent camera = org.robolectric.Shadows.shadowOf(basic).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the grade the screen looks up on opening is answered before the server stops
		assertTrue(Screens.await(10000, () -> "三年级".equals(((TextView) basic.findViewById(R.id.mUserGradeSelect_tv)).getText().toString())));
	}

	@Test
	public void theClassGetsTheLongestGradeNameThatItsNameHolds() throws Exception {
		// Both added grades belong to school s1, and both names appear inside the class name. The
		// expected grade is the longer, four-character one, not the three-character grade the
		// class name also contains.
		server.state().getJSONArray("grades").put(new JSONObject().put("id", "g1").put("name", "一年级").put("shoId", "s1"))
				.put(new JSONObject().put("id", "g11").put("name", "十一年级").put("shoId", "s1"));
		PreferenceStore.getInstance().putAndCommit(RuntimeEnvironment.getApplication(), "className", "十一年级一班");
		Activity basic = open(SchoolClassActivity_.class);
		TextView grade = (TextView) basic.findViewById(R.id.mUserGradeSelect_tv);
		// The test first waits for any grade name, then compares it, so a wrong pick fails as an
		// unequal value rather than as a timeout.
		assertTrue(Screens.await(10000, () -> grade.getText().toString().endsWith("年级")));
		assertEquals("十一年级", grade.getText().toString());
	}

	/** Taps a row of the list a field opens, once it holds the rows with the given key. */
	private static void pick(Activity basic, int field, String key, int row) {
		basic.findViewById(field).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvListView);
		// An empty key only waits for rows, since every string contains the empty string. A named
		// key waits until the shared list id holds the rows of that particular list.
		assertTrue(Screens.await(10000, () -> list.getAdapter().getCount() > 0 && String.valueOf(list.getAdapter().getItem(0)).contains(key)));
		// The real row view is passed to the click, and idling the main looper runs whatever the
		// selection queued before the next field is tapped.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aReportOfWrongInformationSendsTheSexAndTheClassPicked() throws Exception {
		Activity basic = open(SchoolClassActivity_.class);
		// The report form starts hidden and appears only after the report link is tapped.
		assertFalse(basic.findViewById(R.id.mUserReportErr_ll).isShown());
		shownText(basic.getWindow().getDecorView(), "信息有误，我要报错").performClick();
		View report = basic.findViewById(R.id.mUserReportErr_ll);
		assertTrue(report.isShown());
		((RadioButton) shownText(report, "男")).setChecked(true);
		// School, grade and class are picked in that order, each list waiting for its rows. Class
		// row 1 is sent as c2, and the checked male radio is sent as sex 1.
		pick(basic, R.id.mUserSchoolSelect_tv, "shoid", 0);
		pick(basic, R.id.mUserGradeSelect_tv, "gradeName", 0);
		pick(basic, R.id.mUserClassSelect_tv, "fullName", 1);
		pick(basic, R.id.mUserDutySelect_tv, "", 0);
		pick(basic, R.id.mUserSubjectSelect_tv, "", 0);
		basic.findViewById(R.id.mUserErrSubmit_btn).performClick();
		// If no report reaches the server, the latest toast becomes the failure message.
		assertTrue(ShadowToast.getTextOfLatestToast(), Screens.await(10000, () -> server.state().has("reports")));
		JSONObject sent = server.state().getJSONArray("reports").getJSONObject(0);
		assertEquals("1", sent.getString("sex"));
		assertEquals("c2", sent.getString("classesid"));
	}
}
