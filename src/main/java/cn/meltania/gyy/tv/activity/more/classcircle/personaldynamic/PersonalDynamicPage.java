/*
 * Drives a person's dynamic page: the constructor reads the user's id, type, name and head image
 * URL from the launching intent, then wires the views and, when a network is available, shows the
 * name and photo and starts loading. Users of type "3" are handled as teachers: a teacher info
 * request is sent first, and the course callback then requests the dynamic list, while other users
 * go straight to the paged dynamic request. Every request carries the stored token and reports to
 * a callback object holding this page. Those callbacks and the listeners read and change this
 * page's package-visible fields, such as pageNo, dynamics, loadingMore and courseList.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.adapter.PersonalDynamicAdapter;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDynamicPage {

	/**
	 * 1-based page index sent as pageNo; reload and pull-down reset it to 1, and pull-up raises it
	 * by one.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	Activity activity;
	View rootView;
	List dynamics;
	PersonalDynamicAdapter adapter;
	PullToRefreshListView dynamicList;
	/**
	 * 用户userId、类型、姓名、头像地址
	 */
	private String userId = "", userType = "", userName = "", headUrl = "";
	/**
	 * 个人首页顺延条目
	 */
	LinearLayout courseContainer, dutyContainer;
	/**
	 * 课程、职务列表
	 */
	List courseList, dutyList;
	/**
	 * 用户信息
	 */
	private TextView nameView;
	private ImageView headView;

	/**
	 * 滑动加载更多动态标识
	 */
	boolean loadingMore;
	/**
	 * 主线程更新UI
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * Intent extras replace the "" defaults. A missing extra yields null, and a null userType
	 * fails the "3" check, so that user is treated as a non-teacher.
	 */
	public PersonalDynamicPage(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		userId = activity.getIntent().getStringExtra("userid");
		userType = activity.getIntent().getStringExtra("userType");
		userName = activity.getIntent().getStringExtra("userName");
		headUrl = activity.getIntent().getStringExtra("userHeadUrl");

		nameView = (TextView) activity.findViewById(R.id.tvPersonName);
		headView = (ImageView) activity.findViewById(R.id.ivUserHead);

		// Runs last because initViews may call showUserInfo, which needs nameView and headView to
		// be found already.
		initViews();
	}

	final View inflateCourseView() {
		return activity.getLayoutInflater().inflate(
				R.layout.layout_classcircle_personalhub_course, null);
	}

	final View inflateDutyView() {
		return activity.getLayoutInflater().inflate(
				R.layout.layout_classcircle_personalhub_duty, null);
	}

	final void showUserInfo() {
		// 个人主页用户照片、姓名
		ImageLoaderHelper.displayImage(headUrl, headView, null);
		nameView.setText(userName);
		TextView infoView = (TextView) inflateDutyView().findViewById(
				R.id.tv_duty);
		// 教师，则发送HTTP请求获取职务、课程等信息
		if ("3".equals(userType)) {
			requestTeacherInfo();
		} else {
			// 非教师，直接获取动态信息
			requestDynamicList();
		}
	}

	/**
	 * 获取某老师负责的职务
	 */
	private void requestTeacherInfo() {
		DialogHelper.showProgressDialog(activity, "");
		String token = PreferenceStore.getInstance().getString(activity,
				"token");

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		HttpHelper.REQUEST_OBJ.getWithToken(
				"https://api.campus.example/ws/json/tea/teacherInfo", token,
				params, new TeacherInfoCallback(this));
	}

	/**
	 * 获取某老师所授课程
	 */
	final void requestTeacherCourses() {
		// Appending the current millis makes each course request URL distinct.
		String url = "https://api.campus.example/ws/json/teawork/teacherCourses?t="
				+ System.currentTimeMillis();
		String token = PreferenceStore.getInstance().getString(activity,
				"token");
		Map<String, String> params = new HashMap<String, String>();
		String id = userId;
		String classId = PreferenceStore.getInstance().getString(activity,
				"classId");
		params.put("id", id);
		params.put("classId", classId);

		HttpHelper.REQUEST_OBJ.getWithToken(url, token, params,
				new TeacherCourseCallback(this));
	}

	/**
	 * 获取某人的个人动态信息
	 */
	final void requestDynamicList() {
		// Teachers skip the dialog here because on first load requestTeacherInfo has already
		// opened one.
		if (!"3".equals(userType)) {
			DialogHelper.showProgressDialog(activity, "");
		}
		String token = PreferenceStore.getInstance().getString(activity,
				"token");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("userType", userType);
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));

		HttpHelper.REQUEST_OBJ.getWithToken(
				"https://api.campus.example/ws/json/circle/personGradeLoopList",
				token, params, new PersonalDynamicCallback(this));
	}

	public void initViews() {
		// This list is passed to the adapter below, and the listeners clear this same list on
		// reload.
		dynamics = new ArrayList();
		courseContainer = (LinearLayout) activity
				.findViewById(R.id.courses_LinearLayout_container);
		dutyContainer = (LinearLayout) activity
				.findViewById(R.id.duties_LinearLayout_container);

		courseList = new ArrayList();
		dutyList = new ArrayList();

		((Button) activity.findViewById(R.id.button_reload))
				.setOnClickListener(new RetryClickListener(this));

		dynamicList = (PullToRefreshListView) activity
				.findViewById(R.id.dynamic_list);
		dynamicList.setFocusable(false);
		// BOTH enables pull-down and pull-up, which RefreshListener turns into a page-1 reload and
		// a next-page load.
		dynamicList.setMode(PullToRefreshBase.Mode.BOTH);
		dynamicList.setOnRefreshListener(new RefreshListener(this));
		adapter = new PersonalDynamicAdapter(activity, dynamics);
		dynamicList.setAdapter(adapter);

		// When offline, nothing is requested: the empty state is shown instead, and the reload
		// button can retry.
		if (CommonUtils.isNetworkAvailable(activity)) {
			showUserInfo();

		} else {
			CommonUtils.switchEmptyState(rootView, R.id.personCircle_LL, "5");
		}
	}
}
