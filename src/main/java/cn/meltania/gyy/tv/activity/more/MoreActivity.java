/*
 * Shows the More screen, with a tip dot on each entry row. The dots are driven by one JSON string
 * stored under main_tip_info. refreshTips reads that JSON and shows or hides each dot. clearTip
 * removes the entry for a tapped row, hides its dot and writes the JSON back, and every toX click
 * handler calls it before opening its screen. While the activity is started, a MainTipReceiver
 * turns the maintip broadcast into message 0 on tipHandler, which calls refreshTips.
 */
package cn.meltania.gyy.tv.activity.more;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;
import cn.meltania.gyy.tv.activity.more.album.AlbumFolderActivity;
import cn.meltania.gyy.tv.activity.more.classcircle.ClassCircleActivity;
import cn.meltania.gyy.tv.activity.more.info.InfoListActivity;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.SchoolContacts;
import cn.meltania.gyy.tv.activity.more.schoolnotice.SchoolNoticeActivity;
import cn.meltania.gyy.tv.activity.more.scoremall.ScoreMallMainActivity_;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//更多界面
public class MoreActivity extends BaseActionBarActivity {

	/**
	 * A new receiver is created in each onStart and unregistered in onStop, so this field holds
	 * the current registration.
	 */
	private MainTipReceiver tipReceiver;
	private ImageView classCircleDot;
	private ImageView classAlbumDot;
	private ImageView addressbookDot;
	private ImageView schoolNoticeDot;
	private ImageView eduFirstDot;

	// 清除相应提示点，并将缓存中对应项清除
	public void clearTip(int id) {
		JSONObject tipJson = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(this, "main_tip_info"),
				null);
		String classId = PreferenceStore.getInstance().getString(this,
				"classId");
		SharedPreferences settings = getSharedPreferences("meltania",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The JSON is null when nothing parseable is stored. An empty object takes its place so
		// the chosen key can still be written back.
		if (tipJson == null)
			tipJson = new JSONObject();
		// An id that matches no case changes no dot, but the JSON is still written back unchanged
		// below.
		switch (id) {
		case R.id.rlClassCircle:
			try {
				// BJQ holds a nested JSON string keyed by class id, and only the current class's
				// entry is removed. For example, with classId 12, "{\"12\":\"3\",\"15\":\"1\"}"
				// becomes "{\"15\":\"1\"}", so class 15 keeps its tip.
				JSONObject valJson = JsonUtils.parseJsonObject(
						JsonUtils.getString(tipJson, "BJQ"), new JSONObject());
				if (valJson.has(classId))
					valJson.remove(classId);
				tipJson.put("BJQ", valJson.toString());
			} catch (JSONException e) {
				// If the put fails, the whole BJQ key is dropped, which also clears the tips of
				// every other class.
				tipJson.remove("BJQ");
			}
			classCircleDot.setVisibility(View.GONE);
			break;
		case R.id.rlClassAlbum:
			try {
				JSONObject valJson = JsonUtils.parseJsonObject(
						JsonUtils.getString(tipJson, "BJXC"), new JSONObject());
				if (valJson.has(classId))
					valJson.remove(classId);
				tipJson.put("BJXC", valJson.toString());
			} catch (JSONException e) {
				tipJson.remove("BJXC");
			}
			classAlbumDot.setVisibility(View.GONE);
			break;
		case R.id.rlTeaAddressbook:
			String schoolId = PreferenceStore.getInstance().getString(this,
					"schoolId");
			try {
				JSONObject valJson = JsonUtils.parseJsonObject(
						JsonUtils.getString(tipJson, "CHAT"), new JSONObject());
				// Address-book entries are keyed by "S" plus the school id, so schoolId 7 gives
				// the key "S7". The same form is used by refreshTips and toSchoolContacts.
				if (valJson.has("S" + schoolId))
					valJson.remove("S" + schoolId);
				tipJson.put("CHAT", valJson.toString());
			} catch (JSONException e) {
				tipJson.remove("CHAT");
			}
			addressbookDot.setVisibility(View.GONE);
			break;
		case R.id.rlSchoolNotice:
			try {
				// School notice is a flag rather than a map. Any value other than "1" hides the
				// dot in refreshTips, so "0" clears it.
				tipJson.put("XXTZ", "0");
			} catch (JSONException e) {
				tipJson.remove("XXTZ");
			}
			schoolNoticeDot.setVisibility(View.GONE);
			break;
		case R.id.rlEduNews:
			try {
				// The edu-news key is removed outright, and refreshTips treats a missing key like
				// any value other than "1", so the dot stays hidden.
				tipJson.remove("JYDT");
			} catch (Exception e) {
			}
			eduFirstDot.setVisibility(View.GONE);
		}
		// This writes to the "meltania" preferences, while reads go through PreferenceStore.
		// Both must point at the same file for a clear to hold.
		editor.putString("main_tip_info", tipJson.toString());
		// commit() writes synchronously, so the cleared value is stored before clearTip returns
		// and the next screen starts.
		editor.commit();
	}

	// 刷新各提示点状态
	public void refreshTips() {
		JSONObject tipJson = JsonUtils.parseJsonObject(
				PreferenceStore.getInstance().getString(this, "main_tip_info"),
				null);
		String classId = PreferenceStore.getInstance().getString(this,
				"classId");
		// When no JSON is stored, no dot is touched and each keeps whatever visibility it already
		// has.
		if (tipJson != null) {
			String classCircle = JsonUtils.getString(tipJson, "BJQ");
			String classAlbum = JsonUtils.getString(tipJson, "BJXC");
			String address = JsonUtils.getString(tipJson, "CHAT");
			String schoolNotice = JsonUtils.getString(tipJson, "XXTZ");
			String eduNews = JsonUtils.getString(tipJson, "JYDT");
			JsonUtils.getString(tipJson, "JFSC");

			if (!StringUtils.isEmpty(classCircle)) {
				// The class-circle dot shows only if the current class has a non-empty value in
				// the nested BJQ object. For example, with BJQ "{\"12\":\"2\"}", classId 12 shows
				// the dot and classId 15 hides it.
				String val = JsonUtils.getString(
						JsonUtils.parseJsonObject(classCircle,
								new JSONObject()), classId);
				if (StringUtils.isEmpty(val)) {
					classCircleDot.setVisibility(View.GONE);
				} else {
					classCircleDot.setVisibility(View.VISIBLE);
				}
			} else {
				classCircleDot.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(classAlbum)) {
				String val = JsonUtils.getString(
						JsonUtils.parseJsonObject(classAlbum,
								new JSONObject()), classId);
				if (StringUtils.isEmpty(val)) {
					classAlbumDot.setVisibility(View.GONE);
				} else {
					classAlbumDot.setVisibility(View.VISIBLE);
				}
			} else {
				classAlbumDot.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(address)) {
				String schoolId = PreferenceStore.getInstance().getString(
						this, "schoolId");
				// Unlike the class rows, the address-book dot depends only on whether the
				// "S"+schoolId key is present, not on its value.
				if (JsonUtils.parseJsonObject(address, new JSONObject()).has(
						"S" + schoolId)) {
					addressbookDot.setVisibility(View.VISIBLE);
				} else {
					addressbookDot.setVisibility(View.GONE);
				}
			} else {
				addressbookDot.setVisibility(View.GONE);
			}

			// The notice and edu-news dots appear only for the exact string "1". A value of "0", a
			// missing key or anything else hides them.
			if ("1".equals(schoolNotice)) {
				schoolNoticeDot.setVisibility(View.VISIBLE);
			} else {
				schoolNoticeDot.setVisibility(View.GONE);
			}

			if ("1".equals(eduNews)) {
				eduFirstDot.setVisibility(View.VISIBLE);
			} else {
				eduFirstDot.setVisibility(View.GONE);
			}
		}
	}

	// 收到提示广播后刷新提示点
	Handler tipHandler = new MoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		CommonUtils.scheduleBarHeightSave(getApplicationContext(), getSupportActionBar());

		classCircleDot = (ImageView) findViewById(R.id.ivClassCircleDot);
		classAlbumDot = (ImageView) findViewById(R.id.ivClassAlbumDot);
		addressbookDot = (ImageView) findViewById(R.id.ivTeaAddressbookDot);
		schoolNoticeDot = (ImageView) findViewById(R.id.ivSchoolNoticeDot);
		eduFirstDot = (ImageView) findViewById(R.id.ivEduFirstDot);

		// refreshTips dereferences the five dot views, so it must run after the findViewById calls
		// above.
		refreshTips();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		tipReceiver = new MainTipReceiver(this);
		// The tip broadcast is only received between onStart and onStop. The initial dot state
		// comes from the refreshTips call in onCreate.
		registerReceiver(tipReceiver, new IntentFilter("cn.meltania.gyy.tv.broadcast.maintip"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. The catch keeps onStop from failing in that case.
			unregisterReceiver(tipReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 班级相册
	public void toClassAlbum(View v) {
		// The tip is cleared and saved before the album screen starts, so the dot is already gone
		// when the user comes back.
		clearTip(v.getId());
		startActivity(new Intent(this, AlbumFolderActivity.class));
	}

	// 班级圈
	public void toClassCircle(View v) {
		clearTip(v.getId());
		startActivity(new Intent(this, ClassCircleActivity.class));
	}

	// 教育动态
	public void toEduState(View v) {
		clearTip(v.getId());
		Intent intent = new Intent(this, InfoListActivity.class);
		// The list screen takes its channel id and title as extras rather than from its own state.
		intent.putExtra("channelId", "32");
		intent.putExtra("title", "教育头条");
		startActivity(intent);
	}

	// 通讯录
	public void toSchoolContacts(View v) {
		clearTip(v.getId());
		Intent intent = new Intent(this, SchoolContacts.class);
		// The contacts screen receives the same "S"+schoolId key that the address-book tip uses.
		intent.putExtra("clsId",
				"S"
						+ PreferenceStore.getInstance().getString(this,
								"schoolId"));
		startActivity(intent);
	}

	// 学校通知
	public void toSchoolNotice(View v) {
		clearTip(v.getId());
		startActivity(new Intent(this, SchoolNoticeActivity.class));
	}

	// 积分商城
	public void toScoreMall(View v) {
		clearTip(v.getId());
		startActivity(new Intent(this, ScoreMallMainActivity_.class));
	}
}
