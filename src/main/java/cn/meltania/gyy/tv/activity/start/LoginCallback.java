/*
 * Handles the response to a login request. When the code is "200" and a root object is present, it
 * copies the token, profile, school, contact and class data into PreferenceStore, stores the
 * username and encrypted password, and then opens the main screen through StartFlow. An HTTP
 * failure, any other code, a missing root, a thrown exception, or an empty or absent class list
 * sends the flow to the login screen instead. The flow's activity is the context for every
 * preference write.
 */
package cn.meltania.gyy.tv.activity.start;

import cn.meltania.gyy.tv.util.DesCipher;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  登录回调 
 */
class LoginCallback extends RequestCallBack {
	final StartFlow flow;
	private final String userName;
	private final String password;

	LoginCallback(StartFlow startFlow, String name, String pass) {
		flow = startFlow;
		userName = name;
		password = pass;
	}

	@Override
	public void onFailure(HttpException err, String errstr) {
		// 错误直接到登陆界面.
			flow.openLogin();
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		// 读取Response
		String rawData = (String) resp.result;
		// Any exception thrown inside this block, whether from parsing or from saving, is caught
		// and sends the flow to the login screen.
		try {
			// 解析为JSON
			JSONObject data = JsonUtils.parseJsonObject(rawData, new JSONObject());
			// Comparing with "200".equals means a missing code fails the test instead of throwing.
			if ("200".equals(JsonUtils.getString(data, "code"))) {
				// 解析集合
				if (data.has("root")) {
					// 获取Root节点
					JSONObject saveData = JsonUtils.getJsonObjectField(data,
							"root");
					// 保存Token
					String token = JsonUtils.getString(saveData, "token");
					PreferenceStore.getInstance().put(flow.activity, "token", token);
					// 保存preRank
					String expPreRank = JsonUtils.getString(saveData, "preRank");
					PreferenceStore.getInstance().put(flow.activity,
							"expPreTeaName", expPreRank);
					// 保存Duty
					if (saveData.has("duty")) {
						JSONArray dutyArray = JsonUtils.getJsonArrayField(
								saveData, "duty");
						// An empty duty array leaves any earlier userDuty value in place.
						if (dutyArray.length() > 0) {
							PreferenceStore.getInstance().put(flow.activity,
									"userDuty", dutyArray.toString());
						}
					}
					// 保存Base
					if (saveData.has("base")) {
						JSONObject baseData = JsonUtils
								.getJsonObjectField(saveData, "base");
						PreferenceStore.getInstance().put(flow.activity,
								"userBase", baseData.toString());
						// 保存用户信息
						PreferenceStore.getInstance().put(flow.activity,
								"userId",
								JsonUtils.getString(baseData, "teaid"));
						PreferenceStore.getInstance().put(flow.activity,
								"userName",
								JsonUtils.getString(baseData, "name"));
						// 保存学校信息
						PreferenceStore.getInstance().put(flow.activity,
								"schoolId",
								JsonUtils.getString(baseData, "shoId"));
						PreferenceStore.getInstance().put(flow.activity,
								"userAvatarUrl",
								JsonUtils.getString(baseData, "headPictureUrl"));
						PreferenceStore.getInstance().put(flow.activity,
								"schoolShortName",
								JsonUtils.getString(baseData, "schshortName"));
						PreferenceStore.getInstance().put(flow.activity,
								"schoolFullName",
								JsonUtils.getString(baseData, "schfullName"));
						PreferenceStore.getInstance().put(flow.activity,
								"areaCode",
								JsonUtils.getString(baseData, "areaCode"));
						PreferenceStore.getInstance().put(flow.activity,
								"areaName",
								JsonUtils.getString(baseData, "areaName"));
					}
					// 保存Contact
					if (saveData.has("contact")) {
						JSONObject contactData = JsonUtils
								.getJsonObjectField(saveData, "contact");
						PreferenceStore.getInstance().put(flow.activity,
								"userContact", contactData.toString());
					}
					// 保存班级列表
					if (saveData.has("classList")) {
						// When the list is empty or missing, hasClassInfo is set to false below.
						// The credentials are still saved, but the login screen opens.
						JSONArray classListArray = JsonUtils
								.getJsonArrayField(saveData, "classList");
						// 当前班级设定
						if (classListArray.length() > 0) {
							// 从首选项中读取已确认班级
							String classDefaultId = PreferenceStore
									.getInstance().getString(flow.activity,
											"classId");
							// 获取首个班级与首选项中的对比，如果相同，则使用
							JSONObject currentClassInfo = JsonUtils
									.getJsonObjectAt(classListArray, 0);
							// The loop does not stop at a match, so the last entry whose id equals
							// the stored classId wins. With ids a, b, c and stored b, the current
							// class is b; with stored x, it stays at a.
							for (int i = 0; i < classListArray.length(); i++) {
								if (classDefaultId.equals(JsonUtils
										.getString(JsonUtils.getJsonObjectAt(
												classListArray, i), "id")))
									currentClassInfo = JsonUtils
											.getJsonObjectAt(classListArray, i);
							}
							PreferenceStore.getInstance().put(flow.activity,
									"userClassList", classListArray.toString());
							PreferenceStore.getInstance().put(flow.activity,
									"isMaster",
									JsonUtils.getString(currentClassInfo, "note")); // 是否为班主任
							// The chosen class's id is written back to classId, so the next login
							// starts from the same class.
							PreferenceStore.getInstance().put(flow.activity,
									"classId",
									JsonUtils.getString(currentClassInfo, "id"));
							PreferenceStore.getInstance().put(flow.activity,
									"className",
									JsonUtils.getString(currentClassInfo, "name"));
						} else
							flow.hasClassInfo = false;
					} else
						flow.hasClassInfo = false;
					PreferenceStore.getInstance().put(flow.activity,
							"username", userName);
					// The password is stored only in the form returned by encrypt3Des, and
					// StartTimerTask reads it back with decrypt3Des.
					PreferenceStore.getInstance().put(flow.activity,
							"password",
							new DesCipher().encrypt3Des(password));
					// commit is called only on the path to the main screen. On the login path, the
					// puts are left without this explicit commit.
					if (flow.hasClassInfo) {
						// 保证首选项已经写完
						PreferenceStore.getInstance().commit(flow.activity);
						flow.openMain();
					} else {
						// 直接到登陆界面
						flow.openLogin();
					}
				} else {
					// 没有Root节点，到登陆界面
					flow.openLogin();
				}
			} else {
				// 错误直接到登陆界面.
				flow.openLogin();
			}
		} catch (Exception e) {
			// 错误直接到登陆界面.
			flow.openLogin();
		}
	}
}
