/*
 * Drives the teacher home screen: it loads cached lookup tables and the class list from
 * preferences, keeps badge hints in step with a stored tip map, and routes taps and push launches
 * to other screens. onCreate keeps any push payload and asks for the teacher level. After view
 * injection, onViewsReady runs initData, sizes the views and loads the avatar. initData fills the
 * static caches, picks the remembered class, fetches its students and subscribes to push topics.
 * onResume redraws the labels and badges from the JSON string under "main_tip_info", which
 * clearTip and handlePushMessage rewrite. onStart and onStop register the broadcast receiver and
 * set the static stopped flag that onResume reads.
 */
package cn.meltania.gyy.tv.activity.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltania.gyy.tv.MyApplication;
import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.assignhomework.AssignHomeworkActivity;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.classroomrollcall.RollcallActivity;
import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.activity.contactparents.ContactPActivity;
import cn.meltania.gyy.tv.activity.evaluatestudents.EvaluateStuActivity;
import cn.meltania.gyy.tv.activity.main.adapter.ClassListAdapter;
import cn.meltania.gyy.tv.activity.more.MoreActivity;
import cn.meltania.gyy.tv.activity.more.album.AlbumFolderActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.ClassCircleActivity;
import cn.meltania.gyy.tv.activity.more.info.InfoListActivity;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.SchoolContacts;
import cn.meltania.gyy.tv.activity.more.schoolnotice.SchoolNoticeActivity;
import cn.meltania.gyy.tv.activity.parentmeeting.ParentMeetingActivity;
import cn.meltania.gyy.tv.activity.personalhub.PersonalHubActivity_;
import cn.meltania.gyy.tv.activity.publishgrades.PublishGradeActivity;
import cn.meltania.gyy.tv.activity.publishnotice.PublishNoticeActivity;
import cn.meltania.gyy.tv.activity.setting.SettingActivity_;
import cn.meltania.gyy.tv.activity.setting.update.UpdateChecker;
import cn.meltania.gyy.tv.http.HttpHelper;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.module.cache.CacheStore;
import cn.meltania.gyy.tv.module.cache.ClassListCache;
import cn.meltania.gyy.tv.module.cache.RequestStore;
import cn.meltania.gyy.tv.module.dto.KeyValue;
import cn.meltania.gyy.tv.module.dto.PushMessage;
import cn.meltania.gyy.tv.module.dto.RecordInfo;
import cn.meltania.gyy.tv.services.XmppBinder;
import cn.meltania.gyy.tv.services.XmppService;
import cn.meltania.gyy.tv.util.ArrayUtils;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.Logger;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.PushUtils;
import cn.meltania.gyy.tv.util.ScreenUtils;
import cn.meltania.gyy.tv.util.StringUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.personal.view.RoundedImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师端首页
 */

@SuppressWarnings("unchecked")
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActionBarActivity {

	@ViewById
	LinearLayout mSetting_ll, mIsEvaluated_ll, mIsHomework_ll, mIsSchoolNotice_ll;
	@ViewById
	RelativeLayout mChangeClass_ll;
	@ViewById
	RelativeLayout mKtdm_rl;
	@ViewById
	RelativeLayout mBzzy_rl;
	@ViewById
	RelativeLayout mPjxs_rl;
	@ViewById
	RelativeLayout mLxjz_rl;
	@ViewById
	RelativeLayout mFbtz_rl;
	@ViewById
	RelativeLayout mGbcj_rl;
	@ViewById
	RelativeLayout mKcb_rl;
	@ViewById
	RelativeLayout mJzh_rl;
	@ViewById
	RelativeLayout mGd_rl;
	@ViewById
	TextView teacher_name_tv, class_name_tv, isHomework_tv,
			mAttendance_tv, tvScore;
	/**
	 * When true, the next onResume reloads the avatar once and resets this to false.
	 */
	public static boolean avatarPending = false;
	@ViewById
	TextView tvLxjz, tvJzh, tvDot;
	@ViewById
	TextView isEvaluated_tv, mCount_tv;
	@ViewById
	TextView mKcb_tv;
	@ViewById
	TextView tvFbtz;
	/**
	 * Set true in onStop and false in onDestroy; when onResume sees true it reloads the teacher
	 * info for the stored class.
	 */
	public static boolean stopped = false;
	/**
	 * Time of the last Back press that showed the exit hint; starting at 0 means the first press
	 * always falls outside the 1500 ms window.
	 */
	private long mKeyDownTime = 0;
	UpdateChecker updateChecker;
	@ViewById
	ImageView mIcon_iv, mDot_iv, mFlash_iv, mArrow_iv;
	@ViewById
	RoundedImageView mUserAvatar_riv;
	@ViewById
	LinearLayout mUserInf_ll;
	// 从推送消息打开时携带的消息
	private PushMessage pushMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// The push payload is read as a Serializable under a constant key from the push
			// library; pushMessage stays null on a normal launch.
			pushMessage = (PushMessage) bundle
					.getSerializable(io.yunba.android.b.a.i);
		}

		getSupportActionBar().hide();

		// With no network this returns before the push callback is set and before the teacher
		// level is requested.
		if (!CommonUtils.isNetworkAvailable(MainActivity.this)) {
			ToastUtil.showToast(MainActivity.this,
					"当前网络暂不可用，请检查你的网络设置");
			return;
		}

		// The jump callback is registered only for a push launch, with this activity handed to it.
		if (null != pushMessage) {
			MyApplication.setPushCallback(new PushJumpCallback(this));
		}
		loadTeacherLevel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopped = false;
		// unbindService throws when the connection was never bound, so the failure is only logged.
		try {
			unbindService(xmppConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second Back press within 1500 ms of the first exits the app; otherwise the first
			// press shows a hint and starts the window. Only Back is consumed here; other keys
			// go to the default handling.
			if (System.currentTimeMillis() - mKeyDownTime > 1500) {
				ToastUtil.showToast(MainActivity.this, "再按一次退出程序");
				mKeyDownTime = System.currentTimeMillis();
			} else {
				MyApplication.exitApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!CommonUtils.isNetworkAvailable(MainActivity.this)) {
			ToastUtil.showToast(MainActivity.this,
					"当前网络暂不可用，请检查你的网络设置");
			return;
		}

		// The avatar reload happens only on the one resume after the flag was raised.
		if (avatarPending) {
			loadAvatar();
			avatarPending = false;
		}

		teacher_name_tv.setText(PreferenceStore.getInstance().getString(
				MainActivity.this, "userName")
				+ "(老师)");

		// Teacher info is reloaded only when coming back from a stopped state, not on the first
		// resume after creation.
		if (MainActivity.stopped) {
			String classId = PreferenceStore.getInstance().getString(this,
					"classId");
			loadTeacherInfo(classId);
		}

		// Badges are recomputed from the stored tip map on every resume, so tips cleared elsewhere
		// disappear here.
		refreshTipBadges();

		// 显示教师评分等级
		JSONObject user_base_info = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance()
						.getString(this, "userBase"), new JSONObject());
		String levelName = JsonUtils.getString(user_base_info, "levelName");
		String STU_NO_DISTURB = PreferenceStore.getInstance().getString(this,
				"teacher_message_receive_status");
		// An empty status is stored as "0" and read back, so later reads, including
		// updateOnlineStatus, see a value; "0" shows the level (LV0 when missing), "1" shows the
		// busy label, and any other value leaves the label unchanged.
		if (StringUtils.isEmpty(STU_NO_DISTURB)) {
			PreferenceStore.getInstance().putAndCommit(this,
					"teacher_message_receive_status", "0");
			STU_NO_DISTURB = PreferenceStore.getInstance().getString(this,
					"teacher_message_receive_status");
		}
		if ("0".equals(STU_NO_DISTURB)) {
			if (StringUtils.isEmpty(levelName)) {
				levelName = "LV0";
			}
			isEvaluated_tv.setText(levelName);
		} else if ("1".equals(STU_NO_DISTURB)) {
			isEvaluated_tv.setText("忙碌");
		}

		// This runs after the status default is written, so the status it parses is never empty.
		updateOnlineStatus();
	}

	/**
	 * Each entry of the tip map is either a plain flag "1"/"0" or a JSON object string keyed by
	 * class id; isFlagSet resolves both forms against the current class before each badge is shown
	 * or hidden.
	 */
	public void refreshTipBadges() {
		JSONObject tipInfoJsonObj = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance()
						.getString(this, "main_tip_info"), new JSONObject());
		String classId = PreferenceStore.getInstance().getString(this,
				"classId");
		String schoolId = PreferenceStore.getInstance().getString(this,
				"schoolId");
		if (null != tipInfoJsonObj) {
			String JZH = JsonUtils.getString(tipInfoJsonObj, "JZH");
			String TZTG = JsonUtils.getString(tipInfoJsonObj, "TZTG");
			String XXTZ = JsonUtils.getString(tipInfoJsonObj, "XXTZ");
			String JYDT = JsonUtils.getString(tipInfoJsonObj, "JYDT");
			String JSXY = JsonUtils.getString(tipInfoJsonObj, "JSXY");
			String XTXX = JsonUtils.getString(tipInfoJsonObj, "XTXX");
			String CHAT = JsonUtils.getString(tipInfoJsonObj, "CHAT");
			String BJQ = JsonUtils.getString(tipInfoJsonObj, "BJQ");
			String BJXC = JsonUtils.getString(tipInfoJsonObj, "BJXC");
			String JFSC = JsonUtils.getString(tipInfoJsonObj, "JFSC");
			// Any entry that is not a plain flag is parsed as a by-class map. If it holds the id
			// of a known class other than the current one, the change-class dot is set; for
			// example, classId "12" and {"15":"1"}, with class "15" in the list, turns the dot on.
			@SuppressWarnings({ "rawtypes" })
			Iterator it = tipInfoJsonObj.keys();
			boolean hasOtherClassMessageNews = false;
			outter: while (it.hasNext()) {
				String id = (String) it.next();
				String value = JsonUtils.getString(tipInfoJsonObj, id);
				if ("1".equals(value) || "0".equals(value)) {
					continue;
				}
				JSONObject messages = JsonUtils.parseJsonObject(value,
						new JSONObject());
				// The trailing list entry added by loadUserClasses has no title, so the isEmpty
				// check skips it.
				for (RecordInfo rec : ClassListCache.classes) {
					if (!StringUtils.isEmpty(rec.getTitle())
							&& messages.has(rec.getTitle())) {
						if (!classId.equals(rec.getTitle())) {
							hasOtherClassMessageNews = true;
							// The labelled break leaves both loops at the first match, since one
							// hit is enough to show the dot.
							break outter;
						}
					}
				}
			}
			// The dot is only turned on here; toggleClassPopup is what hides it.
			if (hasOtherClassMessageNews) {
				mDot_iv.setVisibility(View.VISIBLE);
			}
			JSONObject allMessages = JsonUtils.parseJsonObject(CHAT,
					new JSONObject());

			// A chat key "S" plus schoolId marks a school-level conversation. It feeds the
			// combined dot on the More entry, not the chat badge.
			boolean hasMessage = allMessages.has("S" + schoolId);
			if (isFlagSet(CHAT)) {
				tvLxjz.setVisibility(View.VISIBLE);
			} else {
				tvLxjz.setVisibility(View.GONE);
			}
			if (isFlagSet(JZH)) {
				tvJzh.setVisibility(View.VISIBLE);
			} else {
				tvJzh.setVisibility(View.GONE);
			}

			if (isFlagSet(TZTG)) {
				tvFbtz.setVisibility(View.VISIBLE);
			} else {
				tvFbtz.setVisibility(View.GONE);
			}

			if (isFlagSet(JSXY)) {
				mKcb_tv.setVisibility(View.VISIBLE);
			} else {
				mKcb_tv.setVisibility(View.GONE);
			}

			// The More dot aggregates several channels; any one of them being set for this class
			// shows it.
			if (hasMessage || isFlagSet(JYDT) || isFlagSet(XXTZ)
					|| isFlagSet(BJQ) || isFlagSet(BJXC) || isFlagSet(JFSC)) {
				tvDot.setVisibility(View.VISIBLE);
			} else {
				tvDot.setVisibility(View.GONE);
			}

			// 系统信息未查看时播放动画提示
			if (isFlagSet(XTXX)) {
				Animation settingFlash = AnimationUtils.loadAnimation(this,
						R.anim.system_info);
				mIcon_iv.startAnimation(settingFlash);
			} else {
				mIcon_iv.clearAnimation();
			}
		}
	}

	/**
	 * "1" gives true; "0" and empty give false. Anything else is parsed as a map by class id and
	 * is true only when the current class's entry is "1". With {"12":"1","15":"0"}, classId "12"
	 * gives true and "15" gives false.
	 */
	private boolean isFlagSet(String flagStr) {
		String flag = flagStr;
		if (!StringUtils.isEmpty(flag)) {
			if ("1".equals(flag)) {
				return true;
			} else if ("0".equals(flag)) {
				return false;
			} else {
				String classId = PreferenceStore.getInstance().getString(
						this, "classId");
				JSONObject json = JsonUtils.parseJsonObject(flag,
						new JSONObject());
				flag = JsonUtils.getString(json, classId);
				if (!StringUtils.isEmpty(flag) && "1".equals(flag))
					return true;
			}
		}
		return false;
	}

	/**
	 * Sizes scale with screen width. On a 1080 px width the icon side is (int)(86.4 + 0.5) = 86 px
	 * and the avatar side is (int)270.0 = 270 px; the count text grows by 5 px.
	 */
	private void applyLayoutSizes() {
		int blockHeight = (int) (ScreenUtils.getScreenWidth(this) * 0.08f + 0.5f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				blockHeight, blockHeight);
		mIcon_iv.setLayoutParams(params);
		float textSize = mCount_tv.getTextSize();
		mCount_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize + 5));
		blockHeight = (int) (ScreenUtils.getScreenWidth(this) * 0.25f);
		FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(
				blockHeight, blockHeight);
		mUserAvatar_riv.setLayoutParams(avatarParams);
	}

	/**
	 * Fills ChatState.classSubjects from the "list" array of the stored class at position, with
	 * the name as key and the id as value. An index with no JSON object, such as the trailing
	 * management row, throws JSONException, which is only logged.
	 */
	void selectClass(int position) {
		ChatState.clearClassSubjects();
		String userClassJsonStr = PreferenceStore.getInstance().getString(this, "userClassList");
		JSONArray userLists = JsonUtils.parseJsonArray(userClassJsonStr, new JSONArray());
		try {
			JSONArray users = userLists.getJSONObject(position).getJSONArray("list");
			if (users.length()>0) {
				ChatState.classSubjects.clear();
				for (int i = 0; i < users.length(); i++) {
					JSONObject userJsonObj = users.getJSONObject(i);
					String id = userJsonObj.getString("id");
					String name = userJsonObj.getString("name");
					KeyValue user = new KeyValue();
					user.setValue(id);
					user.setKey(name);
					ChatState.classSubjects.add(user);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Order matters here: the lookup tables and ClassListCache must be filled before the loop
	 * searches for the remembered class.
	 */
	private void initData() {
		String depNoType = PreferenceStore.getInstance().getString(this,
				"depNoType");
		String courseType = PreferenceStore.getInstance().getString(this,
				"courseType");
		String dutyType = PreferenceStore.getInstance().getString(this,
				"dutyType");


		loadDepartments(depNoType);
		loadCourseTypes(courseType);
		loadDutyTypes(dutyType);

		loadUserClasses();
		int index = 0;

		// The class kept in the preferences (the one chosen last) is selected at startup.
		String classId = PreferenceStore.getInstance().getString(this, "classId");
		// The index stays 0 when no entry matches, and the last match wins if ids repeat.
		for (int i = 0; i < ClassListCache.classes.size(); i++) {
			if (classId.equals(ClassListCache.classes.get(i).getTitle())) {
				index = i;
			}
		}
		selectClass(index);
		// Students are fetched for the stored classId itself, not for the entry found by index.
		loadStudents(PreferenceStore.getInstance().getString(this, "classId"));

		// The runnable is posted to run after the current message, so it runs once onViewsReady
		// has finished sizing views and loading the avatar.
		new Handler().post(new MainInitRunnable(this));
		initPushService();
	}

	/**
	 * Rebuilds ClassListCache from scratch. Each class gets id as title, its name, and "note" as
	 * kind, with id-to-name and name-to-id maps beside it; a repeated name keeps the last id.
	 */
	private void loadUserClasses() {
		ClassListCache.clear();
		String userClassFromPreference = PreferenceStore.getInstance().getString(this, "userClassList");
		JSONArray userClassJsonArray= JsonUtils.parseJsonArray(userClassFromPreference,  new JSONArray());
		JSONObject userClassJsonObj;
		RecordInfo record;
		String id,name,kind;
		if(null!=userClassJsonArray){
			for(int i=0;i<userClassJsonArray.length();i++){
				userClassJsonObj = JsonUtils.getJsonObjectAt(userClassJsonArray, i);
				id = JsonUtils.getString(userClassJsonObj, "id");
				name = JsonUtils.getString(userClassJsonObj, "name");
				kind = JsonUtils.getString(userClassJsonObj, "note");
				ClassListCache.idToName.put(id, name);
				ClassListCache.nameToId.put(name, id);
				record = new RecordInfo();
				record.setTitle(id);
				record.setName(name);
				record.setKind(kind);
				ClassListCache.classes.add(record);
			}
			// An extra entry with only the "班级管理" name is appended, so the list holds one more
			// entry than the stored array.
			record = new RecordInfo();
			record.setName("班级管理");
			ClassListCache.classes.add(record);
		}
	}

	@AfterViews
	void onViewsReady() {
		initData();
		applyLayoutSizes();
		String schoolShortName = PreferenceStore.getInstance().getString(this,
				"schoolShortName");
		String className = PreferenceStore.getInstance().getString(this,
				"className");
		class_name_tv.setText(schoolShortName + className);
		loadAvatar();
	}

	private void loadAvatar() {
		try {
			String url = PreferenceStore.getInstance().getString(this,
					"userAvatarUrl");
			ImageLoaderHelper.displayImage(url, mUserAvatar_riv,
					ImageLoaderHelper.teacherAvatarOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Taps on the shortcut tiles and the header items all come here. mIsEvaluated_ll and mKtdm_rl
	 * open the same screen, as do mIsHomework_ll and mBzzy_rl.
	 */
	@Click({ R.id.mChangeClass_ll, R.id.mSetting_ll, R.id.mUserAvatar_riv,
			R.id.mIsEvaluated_ll, R.id.mIsHomework_ll, R.id.mIsSchoolNotice_ll,
			R.id.mKtdm_rl, R.id.mBzzy_rl, R.id.mPjxs_rl, R.id.mLxjz_rl,
			R.id.mFbtz_rl, R.id.mGbcj_rl, R.id.mKcb_rl, R.id.mJzh_rl,
			R.id.mGd_rl })
	void onMenuClick(View view) {
		switch (view.getId()) {
		case R.id.mChangeClass_ll:
			toggleClassPopup();
			break;
		case R.id.mSetting_ll:
			startActivity(new Intent(this, SettingActivity_.class));
			clearTip(R.id.mSetting_ll);
			break;
		case R.id.mUserAvatar_riv:
			startActivity(new Intent(this, PersonalHubActivity_.class));
			break;
		case R.id.mIsEvaluated_ll:
			startActivity(new Intent(this, RollcallActivity.class));
			break;
		case R.id.mIsHomework_ll:
			startActivity(new Intent(this, AssignHomeworkActivity.class));
			break;
		case R.id.mIsSchoolNotice_ll:
			startActivity(new Intent(this, SchoolNoticeActivity.class));
			break;
		case R.id.mKtdm_rl:
			startActivity(new Intent(this, RollcallActivity.class));
			break;
		case R.id.mBzzy_rl:
			startActivity(new Intent(this, AssignHomeworkActivity.class));
			break;
		case R.id.mPjxs_rl:
			startActivity(new Intent(this, EvaluateStuActivity.class));
			break;
		case R.id.mLxjz_rl:
			clearTip(R.id.mLxjz_rl);
			startActivity(new Intent(this, ContactPActivity.class));
			break;
		case R.id.mFbtz_rl:
			startActivity(new Intent(this, PublishNoticeActivity.class));
			break;
		case R.id.mGbcj_rl:
			startActivity(new Intent(this, PublishGradeActivity.class));
			break;
		case R.id.mKcb_rl:
			clearTip(R.id.mKcb_rl);
			Intent infoListIntent = new Intent(this, InfoListActivity.class);
			// The channel id and title are passed as extras for the list screen to read.
			infoListIntent.putExtra("channelId", "25");
			infoListIntent.putExtra("title", "教师学苑");
			startActivity(infoListIntent);
			break;
		case R.id.mJzh_rl:
			clearTip(R.id.mJzh_rl);
			// No binder yet or status 0 shows a connecting message without reconnecting. Status -1
			// also reconnects. Any other status opens the meeting screen.
			if (xmppBinder == null || xmppBinder.getStatus() == 0) {
				ToastUtil.showToast(MainActivity.this, "连接中");
			} else if (xmppBinder.getStatus() == -1) {
				ToastUtil.showToast(MainActivity.this, "连接中");
				xmppBinder.reconnect();
			} else {
				startActivity(new Intent(this, ParentMeetingActivity.class));
			}
			break;
		case R.id.mGd_rl:
			clearTip(R.id.mGd_rl);
			startActivity(new Intent(this, MoreActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the tip map with a null fallback, so nothing is written when it is missing or
	 * unparsable. Otherwise the whole map is committed back after the case runs, even for an id
	 * with no case.
	 */
	private void clearTip(int id) {
		String classId = PreferenceStore.getInstance().getString(this,
				"classId");
		JSONObject tipInfoJsonObj = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance()
						.getString(this, "main_tip_info"), (JSONObject) null);
		if (null != tipInfoJsonObj) {
			JSONObject chatJsonObj;
			JSONObject tztgJsonObj;
			JSONObject jzhJsonObj;
			switch (id) {
			case R.id.mSetting_ll:
				try {
					tipInfoJsonObj.put("XTXX", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.mLxjz_rl:
				// For the chat, notice and meeting entries only the current class's key is
				// removed. For example, CHAT {"12":"1","15":"1"} with classId "12" becomes
				// {"15":"1"}. An empty map, or a plain flag that parses to one, removes the key
				// entirely.
				try {
					chatJsonObj = JsonUtils.parseJsonObject(JsonUtils
							.getString(tipInfoJsonObj, "CHAT"),
							new JSONObject());
					if (chatJsonObj.length() > 0) {
						if (chatJsonObj.has(classId)) {
							chatJsonObj.remove(classId);
						}
						tipInfoJsonObj.put("CHAT", chatJsonObj.toString());
					} else {
						tipInfoJsonObj.remove("CHAT");
					}
				} catch (JSONException e) {
					tipInfoJsonObj.remove("CHAT");
				}
				tvLxjz.setVisibility(View.GONE);
				break;
			case R.id.mFbtz_rl:// 发布通知
				try {
					tztgJsonObj = JsonUtils.parseJsonObject(JsonUtils
							.getString(tipInfoJsonObj, "TZTG"),
							new JSONObject());
					if (tztgJsonObj.length() > 0) {
						if (tztgJsonObj.has(classId)) {
							tztgJsonObj.remove(classId);
						}
						tipInfoJsonObj.put("TZTG", tztgJsonObj.toString());
					} else {
						tipInfoJsonObj.remove("TZTG");
					}
				} catch (JSONException e) {
					tipInfoJsonObj.remove("TZTG");
				}
				tvFbtz.setVisibility(View.GONE);
				break;
			case R.id.mKcb_rl:// 教师学苑
				try {
					// The academy and system-info entries are plain flags, so they are set to "0"
					// instead of being trimmed per class.
					tipInfoJsonObj.put("JSXY", "0");
				} catch (JSONException e) {
					tipInfoJsonObj.remove("JSXY");
				}
				mKcb_tv.setVisibility(View.GONE);
				break;
			case R.id.mJzh_rl:// 家长会
				try {
					jzhJsonObj = JsonUtils.parseJsonObject(JsonUtils
							.getString(tipInfoJsonObj, "JZH"),
							new JSONObject());
					if (jzhJsonObj.length() > 0) {
						if (jzhJsonObj.has(classId)) {
							jzhJsonObj.remove(classId);
						}
						tipInfoJsonObj.put("JZH", jzhJsonObj.toString());
					} else {
						tipInfoJsonObj.remove("JZH");
					}
				} catch (JSONException e) {
					tipInfoJsonObj.remove("JZH");
				}
				tvJzh.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			PreferenceStore.getInstance().putAndCommit(getApplicationContext(),
					"main_tip_info", tipInfoJsonObj.toString());
		}

	}

	/**
	 * Builds name-to-id (courseIds) and id-to-name (courseNames) maps. The "0"/"空" pair is added
	 * only when parsing succeeds; on JSONException the maps keep whatever was added before the
	 * failure.
	 */
	private void loadCourseTypes(String courseTypeJsonStr) {
		ChatState.clearAll();
		try {
			JSONObject json = new JSONObject(courseTypeJsonStr);
			@SuppressWarnings("rawtypes")
			Iterator it = json.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = json.getString(key);

				ChatState.courseIds.put(value, key);
				ChatState.courseNames.put(key, value);
			}
			ChatState.courseIds.put("空", "0");
			ChatState.courseNames.put("0", "空");
		} catch (JSONException e) {
		}
	}

	/**
	 * Uses JsonUtils with an empty-object fallback, so bad input just leaves both maps empty after
	 * the clear.
	 */
	private void loadDutyTypes(String jsonStr) {
		RequestStore.clearRequests();
		JSONObject jsonObj = JsonUtils.parseJsonObject(jsonStr,
				new JSONObject());
		@SuppressWarnings({ "rawtypes" })
		Iterator it = jsonObj.keys();
		while (it.hasNext()) {
			String id = (String) it.next();
			String name = JsonUtils.getString(jsonObj, id);
			RequestStore.requests.put(name, id);
			RequestStore.responses.put(id, name);
		}
	}

	/**
	 * Unlike loadCourseTypes, the "1010"/"无部门" pair sits in finally and is added even when parsing
	 * fails.
	 */
	private void loadDepartments(String json) {
		CacheStore.clearCaches();
		try {
			JSONObject departments = new JSONObject(json);
			@SuppressWarnings({ "rawtypes" })
			Iterator it = departments.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = departments.getString(key);
				CacheStore.indexes.put(key, value);
				CacheStore.entries.put(value, key);
			}
		} catch (JSONException e) {
		} finally {
			CacheStore.indexes.put("1010", "无部门");
			CacheStore.entries.put("无部门", "1010");
		}

	}

	/**
	 * Built during construction on the main thread, so the Handler uses the main looper.
	 */
	Handler progressHandler = new ProgressMessageHandler(this);

	final void checkCurrentClass(String classId) {
		PreferenceStore.getInstance().getString(this, "schoolId");
		if (PreferenceStore.getInstance().getString(this, "classId").equals(classId)) {
		}
	}

	/**
	 * The timestamp parameter makes every request URL differ. The frame animation is started
	 * before the request, and the callback is given the requested classId.
	 */
	final void loadStudents(final String classId) {
		String token = PreferenceStore.getInstance().getString(this, "token");
		Map<String, String> httpParams = new HashMap<String, String>();
		String url = "https://admin.school-app.example/ws/json/tea/classStudent"
				+ "?t=" + System.currentTimeMillis();
		httpParams.put("classId", classId);
		CommonUtils.startFrameAnimation(mFlash_iv);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, httpParams, new StudentListCallback(MainActivity.this,classId));
	}

	final void loadParents(String classId) {
		String url = "https://admin.school-app.example/ws/json/tea/patList"+ "?t="+System.currentTimeMillis();
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("classId", classId);
		String token = PreferenceStore.getInstance().getString(this, "token");
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, httpParams,  new ParentsAddressBookCallBack(this, classId));
	}

	/**
	 * Sends the stored userId and the given classId; onResume calls this after a stop.
	 */
	final void loadTeacherInfo(String classId) {
		String url = "https://admin.school-app.example/ws/json/tea/teacherInfoDetail"
				+ "?t="+System.currentTimeMillis();
		Map<String, String> httpParams = new HashMap<String, String>();
		String token = PreferenceStore.getInstance().getString(this, "token");
		httpParams.put("id",	PreferenceStore.getInstance().getString(MainActivity.this, "userId"));
		httpParams.put("classId", classId);
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, httpParams, new HomeStatusCallBack(MainActivity.this));
	}

	/**
	 * Routing depends on the push channel, and badges are cleared to match. Chat and meeting
	 * pushes act only for the current class (or, for chat, the school id prefixed with "S"), so a
	 * push for another class opens nothing.
	 */
	final void handlePushMessage() {
		if (null != pushMessage) {
			String type = pushMessage.getChannel();
			String infoId = pushMessage.getInfoId();
			if ("CHAT".equals(type)) {
				String classId = pushMessage.getClsId();
				if (classId.equals(PreferenceStore.getInstance().getString(
						this, "classId"))) {
						Intent intent = new Intent(MainActivity.this,
								ContactPActivity.class);
						intent.putExtra("clsId", classId);
						MainActivity.this.startActivity(intent);
						this.clearTip(R.id.mLxjz_rl);
					
				} else if (classId.equals("S"
						+ PreferenceStore.getInstance().getString(
								MainActivity.this, "schoolId"))) {
					Intent intent = new Intent(MainActivity.this,
							SchoolContacts.class);
					intent.putExtra("clsId", classId);
					MainActivity.this.startActivity(intent);
				}

			} else if ("TZTG".equals(type) || "XXTZ".equals(type)) {
				this.clearTip(R.id.mFbtz_rl);
				Intent intent = new Intent(MainActivity.this,
						InfoDetailsActivity.class);
				intent.putExtra("INFO_TYPE", 0);
				intent.putExtra("INFO_ID", infoId);
				startActivity(intent);
			} else if ("JZH".equals(type)) {
				if (pushMessage.getClsId().equals(
						PreferenceStore.getInstance().getString(this,
								"classId"))) {
					// For a meeting push the screen stays here and the timer-driven check runs
					// instead of a new activity.
					startFlashing();
					this.clearTip(R.id.mJzh_rl);
				}
			} else if ("JYDT".equals(type)) {
				Intent intent = new Intent(MainActivity.this,
						InfoDetailsActivity.class);
				intent.putExtra("INFO_ID", infoId);
				intent.putExtra("INFO_TYPE", 3);
				startActivity(intent);
				// JYDT has no case in clearTip, so its flag is reset to "0" and committed here
				// directly.
				JSONObject mainTipJsonObj = JsonUtils.parseJsonObject(
						PreferenceStore.getInstance().getString(this,
								"main_tip_info"), new JSONObject());
				try {
					mainTipJsonObj.put("JYDT", "0");
				} catch (JSONException e) {
					mainTipJsonObj.remove("JYDT");
				}

				PreferenceStore.getInstance().putAndCommit(this,
						"main_tip_info", mainTipJsonObj.toString());
			} else if ("JSXY".equals(type)) {
				Intent intent = new Intent(MainActivity.this,
						InfoDetailsActivity.class);
				intent.putExtra("INFO_ID", infoId);
				intent.putExtra("INFO_TYPE", 3);
				startActivity(intent);
				this.clearTip(R.id.mKcb_rl);
			} else if ("XTXX".equals(type)) {
				Intent intent = new Intent(MainActivity.this,
						InfoDetailsActivity.class);
				intent.putExtra("INFO_ID", infoId);
				intent.putExtra("INFO_TYPE", 2);
				startActivity(intent);
				this.clearTip(R.id.mSetting_ll);
			} else if ("BJQ".equals(type)) {
				startActivity(new Intent(this, ClassCircleActivity.class));
				JSONObject mainTipJsonObj = JsonUtils.parseJsonObject(
						PreferenceStore.getInstance().getString(this,
								"main_tip_info"), new JSONObject());
				try {
					// Only the pushed class's entry of the by-class map is cleared.
					JSONObject byClass = JsonUtils.parseJsonObject(JsonUtils.getString(mainTipJsonObj, "BJQ"), new JSONObject());
					byClass.remove(pushMessage.getClsId());
					mainTipJsonObj.put("BJQ", byClass.toString());
				} catch (JSONException e) {
					mainTipJsonObj.remove("BJQ");
				}

				PreferenceStore.getInstance().putAndCommit(this,
						"main_tip_info", mainTipJsonObj.toString());
			} else if ("BJXC".equals(type)) {
				startActivity(new Intent(this, AlbumFolderActivity.class));
				JSONObject mainTipJsonObj = JsonUtils.parseJsonObject(
						PreferenceStore.getInstance().getString(this,
								"main_tip_info"), new JSONObject());
				try {
					// Only the pushed class's entry of the by-class map is cleared.
					JSONObject byClass = JsonUtils.parseJsonObject(JsonUtils.getString(mainTipJsonObj, "BJXC"), new JSONObject());
					byClass.remove(pushMessage.getClsId());
					mainTipJsonObj.put("BJXC", byClass.toString());
				} catch (JSONException e) {
					mainTipJsonObj.remove("BJXC");
				}

				PreferenceStore.getInstance().putAndCommit(this,
						"main_tip_info", mainTipJsonObj.toString());
			}
		}
	}

	private ServiceConnection xmppConnection = new MainServiceConnection(this);
	/**
	 * Static binder that the service connection hands over; it stays null until then. A status of
	 * 0 or -1 is treated as not connected wherever it is read.
	 */
	public static XmppBinder xmppBinder;

	final void bindXmppService() {

		// A failed bind shows a toast instead of crashing.
		try {
			bindService(new Intent(this, XmppService.class), xmppConnection,
					BIND_AUTO_CREATE);
		} catch (Exception e) {
			ToastUtil.showToast(this, "通信服务启动失败");
		}
	}

	/**
	 * Does nothing without a binder. When connected, it starts ConnectThread with the
	 * do-not-disturb flag parsed from the stored status, which onResume sets to "0" first if it is
	 * empty.
	 */
	final void updateOnlineStatus() {
		if(xmppBinder!=null){
			String STU_NO_DISTURB = PreferenceStore.getInstance().getString(this,
					"teacher_message_receive_status");
			int doNotDisturbFlag = Integer.valueOf(STU_NO_DISTURB);
			if (xmppBinder.getStatus() != 0
					&& xmppBinder.getStatus() != -1) {
				new ConnectThread(this,doNotDisturbFlag).start();
			} else {
				Logger.error("在线状态", "聊天服务器未连接");
			}
		}
	}

	/**
	 * The task first runs after 1000 ms and then every 2000 ms. It is given the Timer, the only
	 * handle that can cancel it.
	 */
	private void startFlashing() {
		final Timer timer = new Timer();
		timer.schedule(new ConnectionCheckTask(this, timer), 1000, 2000);
	}

	PopupWindow classPopup;

	/**
	 * Hides the other-class dot, then builds the popup once and reuses it. The list adapter wraps
	 * ClassListCache.classes, and the focusable popup takes the touches while it is shown.
	 */
	private void toggleClassPopup() {
		mDot_iv.setVisibility(View.GONE);
		if (null == classPopup) {
			LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
			View layout = inflater.inflate(
					R.layout.ppw_change_class, null);
			classPopup = new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
			classPopup
					.setBackgroundDrawable(new ColorDrawable(MainActivity.this
							.getResources().getColor(R.color.transparent)));
			classPopup.setOutsideTouchable(false);
			classPopup.setFocusable(true);

			ClassListAdapter adapter = new ClassListAdapter(MainActivity.this,
					ClassListCache.classes);
			ListView lv = (ListView) layout.findViewById(R.id.user_list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new ClassItemClickListener(this));
		}

		// The dismiss listener is set again on every toggle, before showing or dismissing.
		classPopup.setOnDismissListener(new PopupDismissListener(this));

		if (classPopup.isShowing()) {
			classPopup.dismiss();
		} else {
			classPopup.showAsDropDown(mChangeClass_ll);

			// The arrow turns only when the popup opens; this branch does not rotate it on
			// dismiss.
			rotateArrow();
		}
	}

	float arrowRotation = 0f;

	/**
	 * arrowRotation alternates between 0 and 180. From 0 it animates 0→180 and becomes |0-180| =
	 * 180; next time it animates 180→360 and becomes 0. setFillAfter keeps the end angle, and 360
	 * looks the same as 0.
	 */
	void rotateArrow() {
		float pivotX = mArrow_iv.getWidth() / 2f;
		float pivotY = mArrow_iv.getHeight() / 2f;
		Animation arrowVectorAnimation = new RotateAnimation(arrowRotation,
				arrowRotation + 180f, pivotX, pivotY);
		arrowVectorAnimation.setDuration(200);
		arrowVectorAnimation.setFillAfter(true);

		mArrow_iv.startAnimation(arrowVectorAnimation);
		arrowRotation = Math.abs(arrowRotation - 180f);
	}

	/**
	 * The config is uploaded first. The two space-separated topic strings are then split and
	 * joined into one subscription, and the alias is "t" plus the userId.
	 */
	private void initPushService() {
		uploadPushConfig();
		String[] topics = PushUtils.buildSubscribeTopics(getApplicationContext(), true);
		MyApplication.subscribeTopics(ArrayUtils.concat(topics[0].split(" "), topics[1].split(" ")));
		MyApplication.setAlias("t"+PreferenceStore.getInstance().getString(this, "userId"));
	}

	private void uploadPushConfig() {
		String cfg = PushUtils.loadPushSettings(this);
		JSONArray voicePushSettings = JsonUtils.parseJsonArray(cfg, new JSONArray());

		Map<String, String> pushParams = new HashMap<String, String>();

		String[] topics = PushUtils.buildSubscribeTopics(getApplicationContext(), false);
		
		// Topic strings come from buildSubscribeTopics with false here but true in
		// initPushService, so the two calls may differ.
		String pushConfigJson	= PushUtils.buildPushCfgJson(this,voicePushSettings,
				topics[0], "", topics[1])	;
		pushParams.put("jsonString", pushConfigJson);
		
		// The signed map built from the parameters is sent together with the plain "jsonString"
		// parameter.
		HttpHelper.REQUEST_OBJ.postWithHeaders("https://push.school-app.example/push/config/save",
				PushUtils.buildSignedParams(pushParams), pushParams,
				new PushResultCallBack(this));

	}

	private ClassSyncReceiver syncReceiver;

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is registered on each start and unregistered in onStop, so only one
		// registration exists while the screen is visible.
		syncReceiver = new ClassSyncReceiver(this);
		registerReceiver(syncReceiver, new IntentFilter(
				"cn.meltania.gyy.tv.broadcast.maintip"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Marks the stop so the next onResume reloads teacher info.
		stopped = true;
		try {
			// unregisterReceiver throws when the receiver is not registered, so the failure is
			// only logged.
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends only the token with no parameters, and skips the request with a toast when the network
	 * is down.
	 */
	private void loadTeacherLevel() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "当前网络不可用，请检查你的网络设置");
			return;
		}
		String url = "https://admin.school-app.example/ws/json/teawork/teaLevel";
		String token = PreferenceStore.getInstance()
				.getString(this, "token");
		Map<String, String> httpParams = new HashMap<String, String>();
		HttpHelper.REQUEST_OBJ.getWithToken(url, token, httpParams, new ScoreRuleCallBack(MainActivity.this));
	}

}
