/*
 * Lets a teacher review, add and remove the classes and subjects they teach, and send new ones to
 * the server. initViews turns the saved class list into one row per class and subject, then hands
 * the rows and classListHandler to the list adapter. Messages on that handler refresh the list,
 * delete a row or open a picker for a row, and onActivityResult writes each picker's result into
 * the selected row. Submit posts the new rows one request at a time, and it ends with a re-login
 * prompt when classChanged is set.
 */
package cn.meltania.gyy.tv.activity.classset;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.classset.adapters.ClassAdapter;
import cn.meltania.gyy.tv.activity.common.dataselect.DataSelectCommonActivity_;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.dto.NamedExtras;
import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.json.JSONArray;
import org.json.JSONObject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 班级管理：所教的班级（年级、班级、是否班主任、科目），可添加、删除，提交后重新登录。
 * 行的字段：title=班级id，name=班级名，code=年级id，level=年级名，kind=是否班主任，status=科目id，note=科目名；
 * 可编辑的是新添加的行（enabled）。
 */
@EActivity(R.layout.activity_add_class)
public class AddClassBaseActivity extends BaseActionBarActivity {

	/**
	 * Base address; the action name is appended to it for adding and for deleting a class.
	 */
	private static final String URL = "https://admin.schoolportal.example/ws/json/errInfo/";

	@ViewById TextView schoolText;
	@ViewById ListView classList;

	/**
	 * Holds RecordInfo rows in display order, and the row positions carried in handler messages
	 * index into this list.
	 */
	List classes = new ArrayList();
	/**
	 * Row that the latest picker or delete applies to; onActivityResult reads it when the picker
	 * result comes back.
	 */
	int selectedIndex;
	int submitIndex;
	boolean classChanged;
	private ClassAdapter adapter;

	Handler classListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 refreshes the list and -2 deletes row arg1. Any other value is a picker kind
			// from 1 to 4 for row arg1: what 2 with arg1 3 opens the class picker for the fourth
			// row.
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
			} else if (msg.what == -2) {
				deleteClass(msg.arg1);
			} else {
				selectedIndex = msg.arg1;
				pick(msg.what);
			}
		}
	};

	@AfterViews
	void initViews() {
		titleText.setText("班级管理");
		leftContainer.setOnClickListener(new ExitClickListener(this));
		schoolText.setText(PreferenceStore.getInstance().getString(this, "schoolFullName"));
		// 登录时保存的班级列表：每个班级所教的每个科目一行
		JSONArray userClasses = JsonUtils.parseJsonArray(PreferenceStore.getInstance().getString(this, "userClassList"), new JSONArray());
		for (int i = 0; i < userClasses.length(); i++) {
			JSONObject cls = JsonUtils.getJsonObjectAt(userClasses, i);
			// A class whose subject list is empty adds no row at all.
			JSONArray subjects = JsonUtils.getJsonArrayField(cls, "list");
			for (int j = 0; j < subjects.length(); j++) {
				RecordInfo row = new RecordInfo();
				row.setTitle(JsonUtils.getString(cls, "id"));
				row.setName(JsonUtils.getString(cls, "name"));
				row.setCode(JsonUtils.getString(cls, "gradeId"));
				row.setLevel(JsonUtils.getString(cls, "gradeName"));
				// A stored note of 1 shows as yes, and any other value shows as no.
				row.setKind("1".equals(JsonUtils.getString(cls, "note")) ? "是" : "否");
				row.setStatus(JsonUtils.getString(JsonUtils.getJsonObjectAt(subjects, j), "id"));
				row.setNote(JsonUtils.getString(JsonUtils.getJsonObjectAt(subjects, j), "name"));
				classes.add(row);
			}
		}
		adapter = new ClassAdapter(this, classListHandler, classes);
		classList.setAdapter(adapter);
	}

	void handleClick(View view) {
		switch (view.getId()) {
		case R.id.rlSchool:
			startActivityForResult(new Intent(this, SchoolSelectActivity_.class), 1);
			break;
		case R.id.btnAddClass:
			RecordInfo row = new RecordInfo();
			// Only rows added here are enabled. That marks them as editable, as the rows
			// submitClass posts, and as the rows deleteClass removes without a request.
			row.setEnabled(true);
			classes.add(row);
			classListHandler.sendEmptyMessage(0);
			break;
		case R.id.btnSubmit:
			submitIndex = 0;
			submitClass();
			break;
		case R.id.btnCancel:
			new ExitClickListener(this).onClick(view);
			break;
		default:
			break;
		}
	}

	/** 1 年级，2 班级，3 是否班主任，4 科目 */
	private void pick(int what) {
		RecordInfo row = (RecordInfo) classes.get(selectedIndex);
		// The tag and the request code are both what plus 2, so the grade, class, yes-no and
		// subject pickers come back as 3, 4, 5 and 6.
		Intent intent = new Intent(this, DataSelectCommonActivity_.class).putExtra("tag", what + 2);
		if (what == 1) {
			intent.putExtra("id", PreferenceStore.getInstance().getString(this, "schoolId"));
		} else if (what == 2) {
			// The class picker is keyed by grade id, so a row without a grade stops here with a
			// toast and no picker opens.
			if (StringUtils.isEmpty(row.getCode())) {
				ToastUtil.showToast(this, "请先选择年级");
				return;
			}
			intent.putExtra("id", row.getCode());
		} else if (what == 4) {
			NamedExtras subjects = new NamedExtras();
			subjects.setName(row.getTitle());
			// 这个班已教的科目，避免重复选择
			StringBuilder taught = new StringBuilder();
			for (Object obj : classes) {
				RecordInfo other = (RecordInfo) obj;
				// Other rows of the same class add their subject names, so two such rows with Math
				// and Art give "Math,Art," with a trailing comma. A row with no class id gathers
				// nothing.
				if (other != row && row.getTitle() != null && row.getTitle().equals(other.getTitle())) {
					taught.append(other.getNote()).append(',');
				}
			}
			Map extras = new HashMap();
			extras.put(row.getTitle(), taught.toString());
			subjects.setExtras(extras);
			intent.putExtra("subjectSelectedSerObj", subjects);
		}
		startActivityForResult(intent, what + 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The school picker is handled before the result check, so the school name is read again
		// even when that page was cancelled.
		if (requestCode == 1) {
			schoolText.setText(PreferenceStore.getInstance().getString(this, "schoolFullName"));
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		RecordInfo row = (RecordInfo) classes.get(selectedIndex);
		// Stays as two empty strings when the result has no comma, and the grade, class and
		// subject fields are then set to empty strings.
		String[] value = { "", "" };
		String key = requestCode == 3 ? "grade" : requestCode == 4 ? "class" : requestCode == 5 ? "yn" : "subject";
		String result = data.getStringExtra(key);
		if (StringUtils.isEmpty(result)) {
			return;
		}
		if (result.contains(",")) {
			// Limit 2 splits at the first comma only: "12,Grade 3" gives id 12 and name Grade 3,
			// and any later commas stay in the name.
			value = result.split(",", 2);
		}
		switch (requestCode) {
		case 3:
			row.setCode(value[0]);
			row.setLevel(value[1]);
			// Choosing a new grade clears the chosen class, because classes are picked per grade.
			row.setTitle("");
			row.setName("");
			break;
		case 4:
			row.setTitle(value[0]);
			row.setName(value[1]);
			break;
		case 5:
			row.setKind(result);
			break;
		case 6:
			row.setStatus(value[0]);
			row.setNote(value[1]);
			break;
		default:
			break;
		}
		classListHandler.sendEmptyMessage(0);
	}

	/** 依次提交新添加的行；全部提交后若有改动则重新登录 */
	void submitClass() {
		while (submitIndex < classes.size() && !((RecordInfo) classes.get(submitIndex)).isEnabled()) {
			submitIndex++;
		}
		if (submitIndex >= classes.size()) {
			if (classChanged) {
				DialogHelper.showResultDialog(this, "提示", "班级信息已保存，请重新登录", new LoginRedirectClickListener2(this));
			}
			return;
		}
		RecordInfo row = (RecordInfo) classes.get(submitIndex);
		// Every enabled row starts empty, and choosing a grade clears the class, so a row with a
		// class id also has a grade. The toast counts from 1: submitIndex 2 names the third class.
		if (StringUtils.isEmpty(row.getTitle()) || StringUtils.isEmpty(row.getKind()) || StringUtils.isEmpty(row.getStatus())) {
			ToastUtil.showToast(this, "请完善第" + (submitIndex + 1) + "个班级的信息");
			return;
		}
		Map params = new HashMap();
		params.put("shoId", PreferenceStore.getInstance().getString(this, "schoolId"));
		params.put("gradeId", row.getCode());
		params.put("classId", row.getTitle());
		params.put("isMaster", row.getKind());
		params.put("courseId", row.getStatus());
		DialogHelper.showProgressDialog(this, "请稍候...");
		// Each call posts one row and does not move submitIndex, so reaching the next row needs
		// another call after the index has changed.
		HttpHelper.REQUEST_OBJ.postWithToken(URL + "addTeaClass", PreferenceStore.getInstance().getString(this, "token"),
				params, new ClassStatusCallBack(this));
	}

	private void deleteClass(int position) {
		selectedIndex = position;
		RecordInfo row = (RecordInfo) classes.get(position);
		// An unsaved row is only removed from the local list, while a saved row is removed on the
		// server by its class id.
		if (row.isEnabled()) {
			classes.remove(position);
			classListHandler.sendEmptyMessage(0);
			return;
		}
		Map params = new HashMap();
		params.put("classId", row.getTitle());
		DialogHelper.showProgressDialog(this, "请稍候...");
		HttpHelper.REQUEST_OBJ.postWithToken(URL + "delTeaClass", PreferenceStore.getInstance().getString(this, "token"),
				params, new ClassDeleteCallBack(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and goes through the exit listener, which asks for a re-login
		// when classChanged is set instead of simply closing the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ExitClickListener(this).onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
