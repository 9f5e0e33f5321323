/*
 * Collects a feedback type, a phone number and some text from views already laid out in an
 * activity, and posts them to the feedback service. The constructor fills the label-to-code table
 * and then wires a type listener and a submit listener to the views. submitFeedback checks the
 * inputs, shows a progress dialog and sends the request, with the reply going to FeedbackCallback.
 * Both listeners and the callback receive this helper, whose fields are package-private so they
 * can be reached from within this package.
 */
package cn.meltania.gyy.tv.activity.setting.feedback;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈辅助类
 * 
 * @see SubmitClickListener
 * @see FeedbackTypeListener
 *
 */
public class FeedbackHelper {
	/** 反馈内容 */
	EditText contentView = null;
	/** 提交按钮 */
	private Button submitButton = null;
	/** 反馈类型 */
	RadioGroup typeGroup = null;
	/** 手机号码 */
	EditText phoneView = null;
	/** 反馈类型OBJ */
	JSONObject feedTypes = new JSONObject();
	/** 反馈类型 */
	String feedType = "2";
	
	Activity activity;

	public FeedbackHelper(Activity activity) {
		this.activity = activity;
		try {
			feedTypes.put("投诉", "1");
			feedTypes.put("建议", "2");
			feedTypes.put("求助", "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// findViewById only finds these views once the activity's content view is set, so the
		// helper must be built after that; otherwise the lookups return null and the check() call
		// below throws.
		initViews();
	}
	
	/** 初始化各组件 */
	private void initViews() {
		contentView = (EditText) activity.findViewById(R.id.etFeedContent);
		phoneView = (EditText) activity.findViewById(R.id.et_FeedPhone);
		submitButton = (Button) activity.findViewById(R.id.btn_student_info_mod);
		typeGroup = (RadioGroup) activity.findViewById(R.id.rgFeedType);
		// feedType starts at "2", which is the code stored under 建议 in feedTypes, and it keeps
		// that value until a change is reported.
		typeGroup.check(R.id.btnFeedJy);
		typeGroup.setOnCheckedChangeListener(new FeedbackTypeListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	/** 提交反馈 */
	final void submitFeedback() {
		PreferenceStore store = PreferenceStore.getInstance();
		String token = store.getString(activity, "token");
		String feedContent = contentView.getEditableText().toString();
		String feedPhone = phoneView.getEditableText().toString();
		
		// The phone is checked before the content, so when both are empty only the phone toast
		// shows and nothing is sent.
		if (StringUtils.isEmpty(feedPhone)) {
			ToastUtil.showToastCentered(activity, "手机号不能为空");
			return;
		}
		if (StringUtils.isEmpty(feedContent)) {
			ToastUtil.showToastCentered(activity, "反馈内容不能为空");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("feedType", feedType);
		// Every request carries feedSource "2", whichever type was chosen.
		map.put("feedSource", "2");
		map.put("phone", feedPhone);
		map.put("feedContent", feedContent);
		DialogHelper.showProgressDialog(activity, "请稍候...");
		HttpHelper.REQUEST_OBJ.postWithToken("https://admin.server.example/ws/json/user/feedBack", token, map,
				new FeedbackCallback(this));
	}
}
