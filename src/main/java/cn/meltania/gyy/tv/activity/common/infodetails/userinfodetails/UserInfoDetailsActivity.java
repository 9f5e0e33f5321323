/*
 * Shows a contact's name, detail line and phone number, plus a button that opens a chat when a
 * parent id is given. The values come from the intent extras. When a teacher id is given, they are
 * replaced by the matching entry of the teacher address book saved in preferences.
 */
package cn.meltania.gyy.tv.activity.common.infodetails.userinfodetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.contactparents.ChatPActivity;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人详情：家长（通讯录传入的学生、家长、电话，可发消息）或教师（按 teaid 从教师通讯录中查找）
 */
public class UserInfoDetailsActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_details);
		titleText.setText("详细信息");
		Intent intent = getIntent();
		String name = intent.getStringExtra("patname");
		// The name extra fills the detail line, not the name.
		String detail = intent.getStringExtra("name");
		String mobile = intent.getStringExtra("mobile");
		String teaId = intent.getStringExtra("teaid");
		if (!StringUtils.isEmpty(teaId)) {
			JSONArray teachers = JsonUtils.getJsonArrayField(JsonUtils.parseJsonObject(
					PreferenceStore.getInstance().getString(this, "teas_address_book"), new JSONObject()), "root");
			// The loop does not stop at a match, so the last entry with that id wins; with no
			// match, the intent values stay.
			for (int i = 0; i < teachers.length(); i++) {
				JSONObject teacher = JsonUtils.getJsonObjectAt(teachers, i);
				if (teaId.equals(JsonUtils.getString(teacher, "teaid"))) {
					name = JsonUtils.getString(teacher, "name");
					detail = JsonUtils.getString(teacher, "dutyName");
					mobile = JsonUtils.getString(teacher, "mobile");
				}
			}
		}
		((TextView) findViewById(R.id.tvUserName)).setText(name);
		((TextView) findViewById(R.id.tvUserDetail)).setText(detail);
		((TextView) findViewById(R.id.tvUserMobile)).setText(mobile);
		final String patid = intent.getStringExtra("patid");
		// Copied into a final local so the click listener can read the name as it was finally
		// shown.
		final String patname = name;
		Button chat = (Button) findViewById(R.id.btnChat);
		if (StringUtils.isEmpty(patid)) {
			chat.setVisibility(View.GONE);
		} else {
			// 与家长聊天，家长帐号为 "p"+patid
			chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent chatIntent = new Intent(UserInfoDetailsActivity.this, ChatPActivity.class);
					chatIntent.putExtra("receiverid", "p" + patid);
					chatIntent.putExtra("receivername", patname);
					// The class id comes from preferences, not from the intent.
					chatIntent.putExtra("clsId", PreferenceStore.getInstance().getString(UserInfoDetailsActivity.this, "classId"));
					startActivity(chatIntent);
				}
			});
		}
	}
}
