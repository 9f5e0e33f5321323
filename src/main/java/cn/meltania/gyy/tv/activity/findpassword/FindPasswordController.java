/*
 * Drives a password-reset screen. It binds the phone, verification-code and two new-password
 * inputs plus two buttons from the activity's layout, and wires the buttons to listener objects
 * that call back into this controller. confirmPhone asks the user to confirm the entered phone
 * number before a code is requested. requestCode posts the phone number with the stored token.
 * submitReset checks the form in a fixed order, shows a tip dialog for the first failure, and only
 * then posts the reset.
 */
package cn.meltania.gyy.tv.activity.findpassword;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.Md5Util;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordController {

	private EditText mobileInput = null;
	
	private EditText verifyCodeInput = null;
	
	private EditText newPasswordInput = null;
	
	private EditText confirmPasswordInput = null;
	
	private Button submitButton = null;
	
	/**
	 * Package-private, like the fields below, so the listener and handler classes in this package
	 * can reach the button, countdown thread and activity.
	 */
	Button getCodeButton = null;
	
	Thread countdownThread;
	
	Activity activity;
	
	/**
	 * Created when the controller is constructed and handed this controller, so countdown messages
	 * can reach its views.
	 */
	Handler handler = new CountdownHandler(this);
	
	public FindPasswordController(Activity activity) {
		this.activity = activity;
		// Must run before any other method, since every input and button field stays null until it
		// is bound.
		this.bindViews();
	}
	
	private void bindViews() {
		this.mobileInput = ((EditText) activity.findViewById(R.id.etMobile));
		this.verifyCodeInput = ((EditText) activity.findViewById(R.id.etVerfiCode));
		this.newPasswordInput = ((EditText) activity.findViewById(R.id.etNewPwd));
		this.confirmPasswordInput = ((EditText) activity.findViewById(R.id.etNewCfmPwd));
		this.submitButton = ((Button) activity.findViewById(R.id.btnSubmit));
		this.getCodeButton = ((Button) activity.findViewById(R.id.btnGetCode));
		// Each listener gets this controller, which is how button clicks reach confirmPhone and
		// submitReset.
		this.getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		this.submitButton.setOnClickListener(new ResetSubmitClickListener(this));
	}

	final void confirmPhone() {
        String mobile = this.mobileInput.getEditableText().toString();
        // Only a literal empty string is rejected here, so a number made only of spaces goes on to
        // the confirmation dialog.
        if (mobile.equals("")) {
        	DialogHelper.showTipDialog(activity, "", "手机号码不能为空！", "", "", new EmptyPhoneListener(this));
        } else {
        	// The number is shown in brackets for the user to check, and GetCodeClickListener
        	// receives the confirm or cancel choice.
        	DialogHelper.showTipDialog(this.activity, "提示", "账号[" + mobile + "]是否正确?", "确定", "取消", new GetCodeClickListener(this));
        }
    }
	
	final void requestCode() {
        // Shown before the asynchronous post, whose response goes to SendCodeCallback.
        DialogHelper.showProgressDialog(this.activity, "");
        String token = PreferenceStore.getInstance().getString(this.activity, "token");
        Map<String, String> getCodeParam = new HashMap<String, String>();
        String mobile = this.mobileInput.getEditableText().toString();
        // Both requests send the same fixed user type "3".
        getCodeParam.put("userType", "3");
        getCodeParam.put("mobile", mobile);
        HttpHelper.REQUEST_OBJ.postWithToken("https://api.example/ws/json/user/findPass", token, getCodeParam, new SendCodeCallback(this));
    }
	
    final void submitReset() {
        String newPwd = this.newPasswordInput.getEditableText().toString();
        String newCfmPassword = this.confirmPasswordInput.getEditableText().toString();
        String phoneNumber = this.mobileInput.getEditableText().toString();
        String verifyCode = this.verifyCodeInput.getEditableText().toString();
        
        // Checks run as phone, code, then passwords, so only the first failing field is reported;
        // if either password is empty, the final branch says so.
        if (StringUtils.isEmpty(phoneNumber)) {
        	DialogHelper.showTipDialog(this.activity, "错误提示", "手机号码不能为空！", "", "", new EmptyPhoneOnSubmitListener(this));
        } else if (StringUtils.isEmpty(verifyCode)) {
        	DialogHelper.showTipDialog(this.activity, "错误提示", "验证码不能为空！", "", "", new EmptyVerifyCodeListener(this));
        } else if (!StringUtils.isEmpty(newPwd) && !StringUtils.isEmpty(newCfmPassword)) {
            if (!newPwd.equals(newCfmPassword)) {
            	DialogHelper.showTipDialog(this.activity, "错误提示", "两次密码输入不一致！", "", "", new PasswordMismatchListener(this));
            } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            	DialogHelper.showTipDialog(this.activity, "错误提示", "新密码长度6~16位！", "", "", new NewPasswordLengthListener(this));
            }  else if (newCfmPassword.length() < 6 || newCfmPassword.length() > 16) {
            	DialogHelper.showTipDialog(this.activity, "错误提示", "新密码长度6~16位！", "", "", new ConfirmPasswordLengthListener(this));
            } else {
            	DialogHelper.showProgressDialog(this.activity, "");
            	String token = PreferenceStore.getInstance().getString(this.activity, "token");
            	Map<String, String> updatePwdParam = new HashMap<String, String>();
                updatePwdParam.put("userType", "3");
                updatePwdParam.put("mobile", phoneNumber);
                updatePwdParam.put("phoneAuthCode", verifyCode);
                // Only the MD5 digest from Md5Util is put in the request, never the typed
                // password.
                updatePwdParam.put("pass", Md5Util.md5(this.newPasswordInput.getEditableText().toString()));
                HttpHelper.REQUEST_OBJ.postWithToken("https://api.example/ws/json/user/updatePass", token, updatePwdParam, new ResetPasswordCallback(this));
            }
        } else {
        	DialogHelper.showTipDialog(this.activity, "错误提示", "密码不能为空！", "", "", new EmptyPasswordListener(this));
        }
    }
}
