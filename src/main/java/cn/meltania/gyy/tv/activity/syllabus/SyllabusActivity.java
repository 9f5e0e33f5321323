/*
 * Shows a Monday-to-Friday timetable. onCreate inflates the layout and calls initViews, which
 * records today's weekday, takes the list from ChatState.classSubjects and binds the reload button
 * and column views. It then starts loading, or shows empty state "5" when offline.
 * loadUserAndSchedule copies the subject keys into courseNames, reads the ids from PreferenceStore
 * and sends the request, and ScheduleRequestCallback hands a non-empty result back to
 * renderTimetable. renderTimetable sorts rows by begin time, maps codes to names through the
 * cached "courseType" JSON, highlights today's column and cells found in courseNames, and adds
 * each row to a section chosen by timeIdent.
 */
package cn.meltania.gyy.tv.activity.syllabus;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程表页面
 *
 */
public class SyllabusActivity extends BaseActionBarActivity {

	/**
	 * Today's weekday as Calendar.DAY_OF_WEEK minus 1 (Sunday 0, Monday 1 ... Saturday 6). Only 1
	 * to 5 highlight a column, so the initial 7 and weekend values highlight none. It is static,
	 * so every instance of the activity shares it.
	 */
	private static int todayIndex = 7;
	private String userId = "";
	private String classId = "";
	/**
	 * Filled from ChatState.classSubjects in initViews; loadUserAndSchedule casts each element to
	 * KeyValue.
	 */
	private List courses;
	/**
	 * Keys of the KeyValue entries in courses, filled by loadUserAndSchedule; renderTimetable
	 * checks each cell's displayed text against it. Each reload appends the same keys again, which
	 * does not change the results of contains().
	 */
	private List courseNames;
	private TextView titleMonday;
	private TextView titleTuesday;
	private TextView titleWednesday;
	private TextView titleThursday;
	private TextView titleFriday;
	/**
	 * Cells of the row being built. renderTimetable reassigns them for each inflated row.
	 */
	private TextView cellMonday;
	private TextView cellTuesday;
	private TextView cellWednesday;
	private TextView cellThursday;
	private TextView cellFriday;
	private LinearLayout nightLayout;
	private LinearLayout amLayout;
	private LinearLayout pmLayout;
	private LinearLayout nightContentLayout;
	private Button reloadButton;
	/**
	 * The inflated content view. ReloadClickListener and ScheduleRequestCallback read it to pass
	 * to CommonUtils.switchEmptyState.
	 */
	View rootView;

	/**
	 * Picks a pixel text size from the length of the course name. Example: a 6-character name uses
	 * six_course_text_size, and lengths 9 to 12 share morethannine_course_text_size. Lengths below
	 * 5 or above 12 leave the cell's current size unchanged.
	 */
	private void setCourseTextSize(TextView textView, String content) {
		switch (content.length()) {
		case 5:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.five_course_text_size));
			break;
		case 6:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.six_course_text_size));
			break;
		case 7:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.seven_course_text_size));
			break;
		case 8:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.eight_course_text_size));
			break;
		case 9:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.morethannine_course_text_size));
			break;
        case 10:
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.morethannine_course_text_size));
            break;
        case 11:
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.morethannine_course_text_size));
            break;
		case 12:
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.morethannine_course_text_size));
			break;
		default:
			break;
		}
	}

	/**
	 * 渲染课表界面
	 */
	void renderTimetable(JSONArray root) {
		try {
			// Table from the codes stored in each weekday field to the names shown, read from the
			// "courseType" preference.
			JSONObject key2String = JsonUtils.parseJsonObject(
					PreferenceStore.getInstance().getString(this, "courseType"),
					new JSONObject());
			// 申明一个treemap中并自定义比较器完成时间排序
			TreeMap<String, JSONObject> rowTreeMap = new TreeMap<String, JSONObject>(
					new BeginTimeComparator(this));
			StringBuilder beginTimeBuilder = new StringBuilder();
			for (int i = 0, len = root.length(); i < len; i++) {
				JSONObject timeNode = root.getJSONObject(i);
				// Rows are keyed by beginTime. Two rows whose times compare as 0, because they are
				// equal or one fails to parse, collapse into one entry, and the later row wins.
				rowTreeMap.put(timeNode.getString("beginTime"), timeNode);
				beginTimeBuilder.append(",").append(
						timeNode.getString("beginTime"));
			}
			// 遍历TreeMap.Entry
			for (Map.Entry<String, JSONObject> entry : rowTreeMap.entrySet()) {
				JSONObject row = entry.getValue();
				// Each row is a new inflation of layout_coursetable with no parent. It is attached
				// to a section at the end of the loop.
				View newRow = getLayoutInflater().inflate(
						R.layout.layout_coursetable, null);

				// 查找控件
				cellMonday = (TextView) newRow
						.findViewById(R.id.tv_course_monday);
				cellTuesday = (TextView) newRow
						.findViewById(R.id.tv_course_tuesday);
				cellWednesday = (TextView) newRow
						.findViewById(R.id.tv_course_wednesday);
				cellThursday = (TextView) newRow
						.findViewById(R.id.tv_course_thursday);
				cellFriday = (TextView) newRow
						.findViewById(R.id.tv_course_friday);

				// Two-step lookup: the weekday field of the row holds a code, and that code is
				// looked up in key2String to get the text shown.
				String courseMonday = JsonUtils.getString(key2String,
						JsonUtils.getString(row, "monday"));
				String courseTuesday = JsonUtils.getString(key2String,
						JsonUtils.getString(row, "tuesday"));
				String courseWednesday = JsonUtils.getString(key2String,
						JsonUtils.getString(row, "wednesday"));
				String courseThursay = JsonUtils.getString(key2String,
						JsonUtils.getString(row, "thursday"));
				String courseFriday = JsonUtils.getString(key2String,
						JsonUtils.getString(row, "friday"));

				// Today's title gets a white background and blue text, and today's cell a white
				// background. This repeats for every row because each row's cells are new views.
				switch (todayIndex) {
				case 1:
					titleMonday.setBackgroundColor(getResources().getColor(
							R.color.white));
					titleMonday.setTextColor(getResources().getColor(
							R.color.blue_main));
					cellMonday.setBackgroundColor(getResources().getColor(
							R.color.white));
					break;

				case 2:
					titleTuesday.setBackgroundColor(getResources().getColor(
							R.color.white));
					titleTuesday.setTextColor(getResources().getColor(
							R.color.blue_main));
					cellTuesday.setBackgroundColor(getResources().getColor(
							R.color.white));
					break;

				case 3:
					titleWednesday.setBackgroundColor(getResources().getColor(
							R.color.white));
					titleWednesday.setTextColor(getResources().getColor(
							R.color.blue_main));
					cellWednesday.setBackgroundColor(getResources().getColor(
							R.color.white));
					break;

				case 4:
					titleThursday.setBackgroundColor(getResources().getColor(
							R.color.white));
					titleThursday.setTextColor(getResources().getColor(
							R.color.blue_main));
					cellThursday.setBackgroundColor(getResources().getColor(
							R.color.white));
					break;

				case 5:
					titleFriday.setBackgroundColor(getResources().getColor(
							R.color.white));
					titleFriday.setTextColor(getResources().getColor(
							R.color.blue_main));
					cellFriday.setBackgroundColor(getResources().getColor(
							R.color.white));
					break;

				default:
					break;
				}

				cellMonday.setText(courseMonday);
				cellTuesday.setText(courseTuesday);
				cellWednesday.setText(courseWednesday);
				cellThursday.setText(courseThursay);
				cellFriday.setText(courseFriday);

				// 设置课程表字体的变化
				setCourseTextSize(cellMonday, courseMonday);
				// 若包括数据集合里的则设置为所有者老师的字段
				if (this.courseNames.contains(courseMonday)) {
					// A cell whose text is in courseNames gets a blue background with white text.
					// This runs after the today highlight, so in today's column it overrides the
					// white background.
					cellMonday.setBackgroundColor(getResources().getColor(
							R.color.blue_main));
					cellMonday.setTextColor(getResources().getColor(
							R.color.white));
				}

				setCourseTextSize(cellTuesday, courseTuesday);
				if (this.courseNames.contains(courseTuesday)) {
					cellTuesday.setBackgroundColor(getResources().getColor(
							R.color.blue_main));
					cellTuesday.setTextColor(getResources().getColor(
							R.color.white));
				}

				setCourseTextSize(cellWednesday, courseWednesday);
				if (this.courseNames.contains(courseWednesday)) {
					cellWednesday.setBackgroundColor(getResources().getColor(
							R.color.blue_main));
					cellWednesday.setTextColor(getResources().getColor(
							R.color.white));
				}

				setCourseTextSize(cellThursday, courseThursay);
				if (this.courseNames.contains(courseThursay)) {
					cellThursday.setBackgroundColor(getResources().getColor(
							R.color.blue_main));
					cellThursday.setTextColor(getResources().getColor(
							R.color.white));

				}

				setCourseTextSize(cellFriday, courseFriday);
				if (this.courseNames.contains(courseFriday)) {
					cellFriday.setBackgroundColor(getResources().getColor(
							R.color.blue_main));
					cellFriday.setTextColor(getResources().getColor(
							R.color.white));
				}

				// 添加行
				if ("1".equals(JsonUtils.getString(row, "timeIdent"))) {
					// timeIdent "1" adds the row to amLayout and "2" adds it to pmLayout. "3"
					// makes nightLayout visible and adds the row to nightContentLayout.
					this.amLayout.addView(newRow);
				} else if ("2".equals(JsonUtils.getString(row, "timeIdent"))) {
					this.pmLayout.addView(newRow);
				} else if ("3".equals(JsonUtils.getString(row, "timeIdent"))) {
					this.nightLayout.setVisibility(View.VISIBLE);
					this.nightContentLayout.addView(newRow);
				} else {
					// Any other timeIdent hides the night section and never adds the row. A later
					// "3" row makes the section visible again.
					this.nightLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// A failure ends the loop. Rows already added stay on screen, and the remaining rows
			// are skipped.
			e.printStackTrace();
			ToastUtil.showToast(this, "解析课程表出现异常");
		}
	}

	// 初始化相关信息
	private void initViews() {
		Calendar calendar = Calendar.getInstance();
		// Example: on a Wednesday DAY_OF_WEEK is 4, which gives todayIndex 3 and highlights the
		// Wednesday column.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		todayIndex = w;
		this.courses = new ArrayList();
		this.courseNames = new ArrayList();
		// Refers to the ChatState.classSubjects list itself, so later changes to that list are
		// seen here.
		courses = ChatState.classSubjects;
		
		reloadButton = (Button) findViewById(R.id.button_reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));

		// 设置布局引用
		this.amLayout = (LinearLayout) findViewById(R.id.ll_am_content);
		this.pmLayout = (LinearLayout) findViewById(R.id.ll_pm_content);
		this.nightContentLayout = (LinearLayout) findViewById(R.id.ll_night_content);
		this.nightLayout = (LinearLayout) findViewById(R.id.ll_night);

		this.titleMonday = (TextView) findViewById(R.id.tv_course_title_monday);
		this.titleTuesday = (TextView) findViewById(R.id.tv_course_title_tuesday);
		this.titleWednesday = (TextView) findViewById(R.id.tv_course_title_wednesday);
		this.titleThursday = (TextView) findViewById(R.id.tv_course_title_thursday);
		this.titleFriday = (TextView) findViewById(R.id.tv_course_title_friday);

		// Loading starts only after every view reference above is set, because the callback path
		// reaches renderTimetable, which uses all of them.
		if (CommonUtils.isNetworkAvailable(this)) {
			loadUserAndSchedule();
		} else {
			CommonUtils.switchEmptyState(rootView,
					R.id.courseTable_ScrollView, "5");
		}
	}

	/**
	 * 依据用户id获取课程表
	 */
	final void loadUserAndSchedule() {
		String name;
		// An empty subject list only shows a toast. The schedule is still requested, and no cell
		// gets the course highlight.
		if (this.courses.size() <= 0) {
			ToastUtil.showToast(this, "当前用户所授课程未获取,请联系管理员");
		} else {
			for (int i = 0, count = this.courses.size(); i < count; i++) {
				KeyValue course = (KeyValue) this.courses.get(i);
				 name = course.getKey();
				this.courseNames.add(name);
			}
		}

		// The ids are read from PreferenceStore on every call, so a reload picks up values stored
		// since the activity opened.
		this.userId = PreferenceStore.getInstance().getString(SyllabusActivity.this, "userId");
		this.classId = PreferenceStore.getInstance().getString(SyllabusActivity.this, "classId");
		requestSchedule(this.userId, this.classId);
	}

	/**
	 * 请求课程表内容
	 */
	protected void requestSchedule(String userId, String classId) {
		// ScheduleRequestCallback closes this dialog on both success and failure.
		DialogHelper.showProgressDialog(this, "");
		
		String token = PreferenceStore.getInstance().getString(SyllabusActivity.this, "token");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		params.put("classId", classId);
		HttpHelper.REQUEST_OBJ.getWithToken("https://admin.school-platform.example/ws/json/stu/studentSchedule", token, params,
				new ScheduleRequestCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView must be set before initViews, because its offline branch passes rootView to
		// switchEmptyState.
		rootView = getLayoutInflater().inflate(R.layout.activity_course_table,
				null);
		setContentView(rootView);

		initViews();
	}

}
