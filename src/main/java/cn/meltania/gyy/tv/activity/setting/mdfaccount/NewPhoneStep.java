/*
 * Runs the new-number step of changing the account phone: it asks the server for a verification
 * code for the typed number, then submits the number together with that code. initViews must run
 * before any other method, because the constructor only stores the activity and every view field
 * stays null until then. The reply to requestCode goes to GetCodeCallback, and the reply to
 * submitNewPhone goes to UpdatePhoneCallback. startCountdown hands this object to CountdownThread,
 * and the handler field passes it to CountdownHandler as well.
 */
package cn.meltania.gyy.tv.activity.setting.mdfaccount;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.FocusBorderUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号第三步，输入新帐号并验证
 * 
 * @see GetCodeListener
 * @see SubmitPhoneListener
 *
 */
public class NewPhoneStep implements TextWatcher {
	/** 新帐号 */
	private EditText phoneView;
	/** 请求验证码 */
	TextView getCodeView;
	/** 验证码 */
	private EditText codeView;
	/** 提交 */
	private Button submitButton;
	
	Activity activity = null;
	
	/** 处理倒计时线程 */
	Handler handler = new CountdownHandler(this);
	
	public NewPhoneStep(Activity activity) {
		this.activity = activity;
	}

	final void startCountdown() {
		// The code view stops taking clicks before the countdown thread starts.
		getCodeView.setClickable(false);
		new CountdownThread(this).start();
	}
	
	/** 请求验证码 */
	final void requestCode() {
		String account = phoneView.getEditableText().toString();
		PreferenceStore store = PreferenceStore.getInstance();
		String token = store.getString(activity, "token");
		// An invalid number gets a toast and a red border, and nothing is sent; the token has
		// already been read but goes unused on this path.
		if (!StringUtils.isMobileNumber(account)) {
			ToastUtil.showToast(activity, "请输入正确的手机号");
			FocusBorderUtils.setBorder(phoneView, R.drawable.shape_red_stroke_white_solid_corner);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", account);
		HttpHelper.REQUEST_OBJ.postWithToken("https://admin.server.example/ws/json/user/updatePhoneAuth", token, map,
				new GetCodeCallback(this));
	}
	
	/**
	 * Checks the number first and the code second, so only the first bad field is marked red. The
	 * typed number is passed to UpdatePhoneCallback along with this object.
	 */
	final void submitNewPhone() {
		String account = phoneView.getEditableText().toString();
		String verify = codeView.getEditableText().toString();
		if (!StringUtils.isMobileNumber(account)) {
			ToastUtil.showToast(activity, "请输入正确的手机号");
			FocusBorderUtils.setBorder(phoneView, R.drawable.shape_red_stroke_white_solid_corner);
		} else {
			if (StringUtils.isEmpty(verify)) {
				ToastUtil.showToast(activity, "请输入验证码");
				FocusBorderUtils.setBorder(codeView, R.drawable.shape_red_stroke_white_solid_corner);
			} else {
				DialogHelper.showProgressDialog(activity, "");
				PreferenceStore store = PreferenceStore.getInstance();
				String token = store.getString(activity, "token");
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", account);
				map.put("phoneAuthCode", verify);
				HttpHelper.REQUEST_OBJ.postWithToken("https://admin.server.example/ws/json/user/updatePhone", token, map,
						new UpdatePhoneCallback(this, account));
			}
		}
	}
	
	public void initViews() {
		phoneView = (EditText) activity.findViewById(R.id.etMobile);
		getCodeView = (TextView) activity.findViewById(R.id.tvGetCode);
		codeView = (EditText) activity.findViewById(R.id.etVCode);
		submitButton = (Button) activity
				.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new SubmitPhoneListener(this));
		getCodeView.setOnClickListener(new GetCodeListener(this));

		// One watcher serves both fields, because onTextChanged reads both views each time rather
		// than only the text that changed.
		phoneView.addTextChangedListener(this);
		codeView.addTextChangedListener(this);
		
		FocusBorderUtils.setFocusBorder(phoneView, R.drawable.shape_gray_stroke_white_solid_corner);
		FocusBorderUtils.setFocusBorder(codeView, R.drawable.shape_gray_stroke_white_solid_corner);
	}


	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String account = phoneView.getEditableText().toString();
		String verify = codeView.getEditableText().toString();
		// Only the background changes here: a gray button can still be clicked, and submitNewPhone
		// repeats its own checks. For example, a filled number with an empty code gives gray_dark,
		// while filling both gives selector_green_btn.
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(verify)) {
			submitButton.setBackgroundResource(R.color.gray_dark);
		} else {
			submitButton.setBackgroundResource(R.drawable.selector_green_btn);
		}
		
	}
	
}
