/*
 * Drives a view/edit contact form on the host activity's layout. initViews finds every widget,
 * fills both the read-only TextViews and the EditTexts from JSON strings cached in PreferenceStore
 * under userContact, userBase and userDuty, and hooks up the modify and submit buttons. Modify
 * calls showEditMode, which swaps the labels for inputs. Submit validates the inputs and posts
 * them with the stored token. On success, SubmitCallback calls showViewMode and saveProfile. sex
 * and dutyCode are read once here and sent back unchanged with each update.
 */
package cn.meltania.gyy.tv.activity.setting.contactway;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.cache.RequestStore;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoView {
	
	/**
	 * Package-visible so SubmitCallback and SubmitClickListener can use it for toasts, network
	 * checks and starting activities.
	 */
	Activity activity = null;
	//详情
	private TextView emailView = null;
	private TextView birthView = null;
	private TextView addressView = null;
	private TextView mobileView = null;
	//编辑
	private EditText emailEdit = null;
	private EditText addressEdit = null;
	private EditText mobileEdit = null;
	//按钮
	private Button modifyButton = null;
	private Button submitButton = null;
	
	//生日选择布局
	private LinearLayout birthPickLayout = null;
	private TextView birthText = null;
	
	/**
	 * Holds the birthday in display form, such as 1990年05月06日, and stays empty when no birthday is
	 * cached.
	 */
	private String birthValue = "";  //出生日期

	/**
	 * Neither value is edited on this screen; both are read in initViews and sent back unchanged
	 * with every update.
	 */
	private String sex="";
	private String dutyCode = "";
	
	public ContactInfoView(Activity activity){
		this.activity = activity;
		initViews();
	}
	
	public void initViews(){
		emailView = (TextView)activity.findViewById(R.id.tv_par_email);
		birthView = (TextView)activity.findViewById(R.id.tv_par_birth);
		addressView =(TextView)activity.findViewById(R.id.tv_par_addr);
		mobileView = (TextView)activity.findViewById(R.id.tv_par_mobile);
		
		emailEdit = (EditText)activity.findViewById(R.id.et_par_email);
		addressEdit = (EditText)activity.findViewById(R.id.et_par_addr);
		mobileEdit = (EditText)activity.findViewById(R.id.et_par_mobile);
		
		birthPickLayout = (LinearLayout)activity.findViewById(R.id.llPatBirthPick);
		birthText = (TextView)activity.findViewById(R.id.tvPatBirth);
		modifyButton = (Button)activity.findViewById(R.id.btn_parent_info_modify);
		submitButton = (Button)activity.findViewById(R.id.btn_parent_info_submit);
		
		// Any exception while reading the cache or filling fields is caught with no action,
		// leaving the remaining fields unset; the button listeners below are attached either way.
		try{
			String email = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userContact"), new JSONObject()), "email");
			String birthDay = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject()), "birthday");
			sex = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject()), "sex");
			
			// Only the first duty entry is used, and its dutyName is the key into
			// RequestStore.requests; an empty or absent array falls back to the key 教师.
			JSONArray array = JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(activity, "userDuty"), new JSONArray());
			if(array != null && array.length()>0){
				JSONObject jo = array.getJSONObject(0);
				// Concatenating with an empty string makes the key a String even when getString
				// returns null, in which case the key becomes "null".
				String d = "" + JsonUtils.getString(jo, "dutyName");
				dutyCode = (String) RequestStore.requests.get(d); 
			}else{
				dutyCode = (String) RequestStore.requests.get("教师"); 
			}
			
			//生日
			if(!StringUtils.isEmpty(birthDay)){
				// Example, if the truncated value is 1990-05-06: the first '-' becomes 年
				// (1990年05-06), the remaining '-' becomes 月 (1990年05月06), and 日 is appended to
				// give 1990年05月06日.
				birthDay = StringUtils.truncate(birthDay, 11, "");
				birthDay = birthDay.replaceFirst("-", "年");
				birthDay = birthDay.replace("-", "月") + "日";
				birthValue = birthDay;
			}
			
			String addr = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userContact"), new JSONObject()), "address");
			String tel = JsonUtils.getString(JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userContact"), new JSONObject()), "mobile");
			
			emailView.setText(email);
			birthView.setText(birthValue);
			addressView.setText(addr);
			mobileView.setText(tel);
			
			emailEdit.setText(email);
			addressEdit.setText(addr);
			mobileEdit.setText(tel);
			
			// birthText is the editable birthday in the picker row, and submit reads it back, so
			// it must keep the same 年月日 format.
			birthText.setText(birthValue);
		}catch(Exception e){
			
		}
		
		modifyButton.setOnClickListener(new EditClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
	}
	/**
	 * Opens a date picker preset to today that writes into birthText; the last argument is passed
	 * to DialogHelper as -1.
	 */
	public void showBirthPick(View view){
		DialogHelper.showDatePickerWithLimit(activity, birthText, Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), -1);
	}
	
	/**
	 * Checks the fields in a fixed order and shows only the first failing message; nothing is sent
	 * unless every check passes.
	 */
	final void submit(){
		//获取输入值
		String email = emailEdit.getText().toString();
		// Reverses the display format, so 1990年05月06日 becomes 1990-05-06 for the birthDate
		// parameter.
		String birthDate = birthText.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		String address = addressEdit.getEditableText().toString();
		String mobile = mobileEdit.getEditableText().toString();
		
		//检查
		if(StringUtils.isEmpty(email)){
			ToastUtil.showToast(activity, "邮箱不能为空");
		}else if(!StringUtils.isEmail(email)){
			ToastUtil.showToast(activity, "邮箱格式不正确");
		}else if(StringUtils.isEmpty(birthDate)){
			ToastUtil.showToast(activity, "生日不能为空");
		}else if(StringUtils.isEmpty(address)){
			ToastUtil.showToast(activity, "地址不能为空");
		}else if(StringUtils.isEmpty(mobile)){
			ToastUtil.showToast(activity, "电话号码不能为空");
		}else{
			// The progress dialog opened here is dismissed by SubmitCallback on success, on an
			// error code and on failure.
			DialogHelper.showProgressDialog(activity, "上传中...");
 
			String token = PreferenceStore.getInstance().getString(activity, "token");
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", PreferenceStore.getInstance().getString(activity, "userName"));
			params.put("birthDate", birthDate);
			params.put("address", address);
			params.put("mobile", mobile);
			params.put("email", email);
			params.put("sex", sex);
			params.put("dutyCode", dutyCode);
			// The submitted values go to the callback so they are cached locally only after the
			// server accepts them.
			HttpHelper.REQUEST_OBJ.postWithToken("https://admin.appserver.example/ws/json/user/updateSelInfo", token, params, new SubmitCallback(this, birthDate, address, email, mobile));
		}
	}
	
	/**
	 * Copies the edited values into the read-only labels, then hides the inputs and shows the
	 * labels and the modify button, undoing showEditMode.
	 */
	final void showViewMode(){
		emailView.setText(emailEdit.getText().toString());
		birthView.setText(birthText.getText().toString());
		addressView.setText(addressEdit.getEditableText().toString());
		mobileView.setText(mobileEdit.getEditableText().toString());
				
		emailEdit.setVisibility(View.GONE);
		birthPickLayout.setVisibility(View.GONE);
		addressEdit.setVisibility(View.GONE);
		mobileEdit.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
				
		emailView.setVisibility(View.VISIBLE);
		birthView.setVisibility(View.VISIBLE);
		addressView.setVisibility(View.VISIBLE);
		mobileView.setVisibility(View.VISIBLE);
		modifyButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Merges the new values into the cached userBase and userContact JSON and writes both back,
	 * keeping their other keys, so initViews shows the new values next time; if a cached string
	 * cannot be parsed, the empty JSONObject passed as fallback is used.
	 */
	final void saveProfile(String birthday, String address, String email, String mobile){
		JSONObject userBase = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userBase"), new JSONObject());
		JSONObject userContact = JsonUtils.parseJsonObject(PreferenceStore.getInstance().getString(activity, "userContact"), new JSONObject());
		try {
			userBase.put("birthday", birthday);
			userContact.put("address", address);
			userContact.put("email", email);
			userContact.put("mobile", mobile);
			
			PreferenceStore.getInstance().putAndCommit(activity, "userBase", userBase.toString());
			PreferenceStore.getInstance().putAndCommit(activity, "userContact", userContact.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the labels and the modify button and shows the inputs, the birthday picker row and the
	 * submit button, without changing what the inputs contain.
	 */
	final void showEditMode(){
		birthView.setVisibility(View.GONE);
		emailView.setVisibility(View.GONE);
		addressView.setVisibility(View.GONE);
		mobileView.setVisibility(View.GONE);
		modifyButton.setVisibility(View.GONE);
				
		emailEdit.setVisibility(View.VISIBLE);
		birthPickLayout.setVisibility(View.VISIBLE);
		addressEdit.setVisibility(View.VISIBLE);
		mobileEdit.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
	}
}
