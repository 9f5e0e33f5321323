/*
 * Runs the login screen. onCreate builds the layout and calls initViews, which fills in the saved
 * user name and, when the intent extra "auto" is true, decrypts the stored password and logs in at
 * once. doLogin checks the network, user name and password in that order, then posts the
 * credentials and passes the reply to LoginCallback. The dictionary and teacher loaders each send
 * a GET that carries a token to their own callback. goToMain opens the main screen, passing on the
 * optional "args" extra.
 */
package cn.meltania.gyy.tv.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.main.MainActivity_;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.KeyboardUtil;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LoginActivity extends BaseActionBarActivity {

	private TextView usernameInput;
	private TextView passwordInput;
	private ImageView logoView;
	
	/**
	 * These hold the values read by the latest doLogin call and are replaced on each call. They
	 * are package-private, so other classes in this package can read them.
	 */
	String username = "";
	String password = "";

	/**
	 * Time of the last back press in epoch milliseconds. Because it starts at 0, the first press
	 * always shows the warning toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Set in onCreate only after initViews has run, so goToMain sees it only if it runs after
	 * onCreate returns.
	 */
	private String argsValue = null;

	boolean hasClass = true;
	
	/**
	 * The type goes out as "typeId", and the same token is given to both the request and its
	 * callback.
	 */
	void loadDict(String token, final String type) {
		final String url = "https://admin.campus-service.example/ws/json/dict/findDict";
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeId", type);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new ParentRelationCallBack(this, token));
	}

	final void loadAllDicts(String token) {
		final String url = "https://admin.campus-service.example/ws/json/dict/findAllDicts";
		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new LoginConfigCallBack(this, token));
	}

	final void loadTeachers(String token) {
		final String url = "https://admin.campus-service.example/ws/json/tea/shoTeachers";
		Map<String, String> params = new HashMap<String, String>();
		new HashSet<String>();
		params.put("", "");
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params, new TeacherInfoCallBack(this));
	}

	private void initViews() {
		usernameInput = (TextView) findViewById(R.id.et_username);
		passwordInput = (TextView) findViewById(R.id.et_password);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		
		usernameInput.setText(PreferenceStore.getInstance().getString(this, "username"));
		
		bindListeners();
		setLogoSize();
		
		// The auto-login path decrypts the password saved in preferences, puts it in the field and
		// runs the same checks as a manual login.
		if (getIntent().getBooleanExtra("auto", false)) {
			String password = PreferenceStore.getInstance().getString(this, "password");
			DesCipher cipher = new DesCipher();
			passwordInput.setText(cipher.decrypt3Des(password));
			doLogin();
		}
	}

	private void setLogoSize() {
		// The logo is a square whose side is 35% of the screen width, for example 1080 px gives
		// 378 px.
		int width = (int) (ScreenUtils.getScreenWidth(this) * 0.35f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		logoView.setLayoutParams(params);
	}

	private void bindListeners() {
		TextView tvForgetPassword = (TextView) findViewById(R.id.textView_forgetPass);
		Button btn = (Button) findViewById(R.id.login_btn);
		
		tvForgetPassword.setOnClickListener(new ForgetPasswordClickListener(this));
		btn.setOnClickListener(new LoginClickListener(this));
	}

	final void showNoClassDialog() {
		// Saved preferences are committed before the dialog opens.
		PreferenceStore.getInstance().commit(this);
		String title = "提示";
		String msg = "暂未关联学校及班级，请添加！";
		String btnText = "确定";
		DialogHelper.showConfirmDialog(this, title, msg, btnText, new AddClassClickListener(this));
	}

	@Override
	public void setActionBarLayout(int id) {
		super.setActionBarLayout(id);

		// INVISIBLE hides the left action-bar control but keeps its space, so the layout does not
		// shift.
		findViewById(R.id.actionbar_ll_left).setVisibility(View.INVISIBLE);
	}

	// 登陆方法
	public void doLogin() {

		username = usernameInput.getEditableText().toString();
		password = passwordInput.getEditableText().toString();
		String pushToken = PreferenceStore.getInstance().getString(this, "push_token");
		
		// Checks run in order and stop at the first failure, so a missing network is reported even
		// when the fields are empty.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "当前网络暂不可用，请检查你的网络设置");
		} else if (StringUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			// 登陆
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", username);
			// Only the MD5 hash of the password is sent.
			map.put("pass", Md5Util.md5(password));
			map.put("mobileTpye", "2");
			// If no push token is stored, a fixed placeholder value is sent in its place.
			map.put("pushToken", StringUtils.isEmpty(pushToken) ? "1234567890" : pushToken);

			DialogHelper.showProgressDialog(this, "登录中...");
			HttpHelper.REQUEST_OBJ.post("https://admin.campus-service.example/ws/json/user/loginTeacherMore", map,
					new LoginCallback(this));
		}

	}

	public void goToMain() {
		Intent intent = new Intent(this, MainActivity_.class);
		if (!StringUtils.isEmpty(argsValue)) {
			intent.putExtra("args", argsValue);
		}
		startActivity(intent);
		// finish takes the login screen off the back stack, so pressing back from the main screen
		// does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();

		setContentView(R.layout.activity_login);
		KeyboardUtil.setAdjustResize(this);
		
		initViews();
		
		argsValue = getIntent().getStringExtra("args");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second press within 1500 ms exits. For example, presses at 0 ms and 1200 ms exit,
			// while presses at 0 ms and 1600 ms show the toast again and reset the timer.
			if (System.currentTimeMillis() - lastBackPressTime > 1500) {
				ToastUtil.showToast(this, "再按一次将退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.exitApp();
			}
			// Returning true consumes the back key, so the default behaviour of closing the
			// activity never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
