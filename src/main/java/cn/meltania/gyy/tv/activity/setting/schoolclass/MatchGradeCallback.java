package cn.meltania.gyy.tv.activity.setting.schoolclass;

import android.widget.TextView;

import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the grade list and selects the grade matching the class name saved in preferences.
 */
class MatchGradeCallback extends RequestCallBack {

	final UserInfoEditor helper;
	private final TextView gradeLabel;

	MatchGradeCallback(UserInfoEditor helper, TextView gradeLabel) {
		this.helper = helper;
		this.gradeLabel = gradeLabel;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		DialogHelper.dismissProgressDialog();
		ToastUtil.showToast(helper.activity, "网络链接已断开");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			JSONObject json = new JSONObject((String) info.result);
			String code = JsonUtils.getString(json, "code");
			if ("200".equals(code)) {
				JSONArray grades = json.getJSONArray("root");
				// Read once before the loop so every grade is tested against the same stored name.
				String className = PreferenceStore.getInstance().getString(helper.activity, "className");
				if (grades.length() > 0) {
					// Pick the longest grade name that appears in the stored class name; if none
					// does, the grade id and label stay unchanged.
					String matched = null;
					for (int i = 0; i < grades.length(); i++) {
						JSONObject grade = grades.getJSONObject(i);
						String name = JsonUtils.getString(grade, "gradeName");
						// A substring match, so with grades "一年级" and "十一年级" and class
						// "十一年级2班" both match and the longer one is kept.
						if (className.contains(name) && (matched == null || name.length() > matched.length())) {
							matched = name;
							String id = JsonUtils.getString(grade, "uiid");
							helper.classInfo.setGradeId(id);
							gradeLabel.setText(name);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
