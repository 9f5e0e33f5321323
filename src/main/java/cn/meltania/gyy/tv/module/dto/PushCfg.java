/*
 * Holds one user's push-notification settings: identifying strings plus fourteen per-category
 * switches kept as ints, where -1 means not set. initFromJson fills fields from a JSON object
 * string. validate checks that the fields required for the user type are present. serialToJson
 * turns the switches into a JSON array of title/value/key entries. The three methods share only
 * the fields, and none calls another, so serialToJson runs even on an object that validate would
 * reject; it simply drops unset switches.
 */
package cn.meltania.gyy.tv.module.dto;

import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送配置
 */
public class PushCfg {
	/**
	 * -1 marks an id not yet set. initFromJson parses this value with Integer.parseInt before
	 * widening it to long, so text outside the int range makes that call throw
	 * NumberFormatException.
	 */
	private long cfgId = -1L;
	private int userType = -1;	// 用户类型（0：老师 1：家长）
	/**
	 * Unlike the other switches, validate never requires tagSum. serialToJson still emits it first
	 * when it is 0 or 1.
	 */
	private int tagSum = -1;		// 总开关
	private int tagKqjl = -1;	// 考勤记录标签开关
	private int tagJtzy = -1;	// 家庭作业标签开关
	private int tagZxbx = -1;	// 在校表现标签开关
	private int tagChat = -1;	// 联系老师标签开关
	private int tagTztg = -1;	// 通知通告标签开关
	private int tagKscj = -1;	// 考试成绩标签开关
	private int tagJzh = -1;		// 家长会标签开关
	private int tagJzxt = -1;	// 家长学堂标签开关
	private int tagJydt = -1;	// 教育头条标签开关
	private int tagXtxx = -1;	// 系统消息标签开关
	private int tagJsxy = -1;	// 教师学苑标签开关
	private int tagAqzq = -1;	// 安全专区标签开关
	private int tagXxtz = -1;	// 学校通知标签开关
	
	/**
	 * These six strings start null. validate requires userId, schoolId, classId and mobile, while
	 * gradeId and cfgTime are carried but never checked.
	 */
	private String userId;	 //用户ID
	private String classId;  //班级ID
	private String mobile;   //手机号码
	private String gradeId;  //年级ID
	private String schoolId; //学校ID
	private String cfgTime;  //推送配置时间
	
	/**
	 * Appends one object holding title, cfgValue and cfgKey for a switch, but only when its value
	 * is 0 or 1. A value of -1 (unset) or any other number adds nothing, so the array can hold
	 * fewer than fourteen entries or none.
	 */
	private void serial(JSONArray array, int value, String title, String key) {
		if (value == 0 || value == 1) {
			JSONObject temp = new JSONObject();
			JsonUtils.putSafely(temp, "title", title);
			JsonUtils.putSafely(temp, "cfgValue", value);
			JsonUtils.putSafely(temp, "cfgKey", key);
			// Each entry goes to the end of the array, so entries follow the order of the calls in
			// serialToJson.
			array.put(temp);
		}
	}

	public long getCfgId() {
		return cfgId;
	}

	public String getCfgTime() {
		return cfgTime;
	}

	public String getClassId() {
		return classId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public int getTagAqzq() {
		return tagAqzq;
	}
	public int getTagChat() {
		return tagChat;
	}
	public int getTagJsxy() {
		return tagJsxy;
	}
	public int getTagJtzy() {
		return tagJtzy;
	}
	public int getTagJydt() {
		return tagJydt;
	}
	public int getTagJzh() {
		return tagJzh;
	}
	public int getTagJzxt() {
		return tagJzxt;
	}
	public int getTagKqjl() {
		return tagKqjl;
	}
	public int getTagKscj() {
		return tagKscj;
	}
	public int getTagSum() {
		return tagSum;
	}
	public int getTagTztg() {
		return tagTztg;
	}
	public int getTagXtxx() {
		return tagXtxx;
	}
	public int getTagXxtz() {
		return tagXxtz;
	}
	public int getTagZxbx() {
		return tagZxbx;
	}
	public String getUserId() {
		return userId;
	}
	public int getUserType() {
		return userType;
	}
	
	/**
	 * Only keys present in the JSON overwrite fields; absent keys keep their current value, -1 by
	 * default.
	 */
	public void initFromJson(String json) {
		// Only keys present in the parsed object change fields, so an object with none of these
		// keys leaves the instance exactly as it was.
		JSONObject jobj = JsonUtils.parseJsonObject(json, new JSONObject());
		
		if (jobj.has("cfgId")) {
			// Numeric fields go through Integer.parseInt, which throws NumberFormatException on
			// text that is not a plain decimal int. That ends the method with the fields handled
			// earlier already updated.
			cfgId = Integer.parseInt(JsonUtils.getString(jobj, "cfgId"));
		}
		if (jobj.has("userId")) {
			userId = JsonUtils.getString(jobj, "userId");
		}
		if (jobj.has("userType")) {
			userType = Integer.parseInt(JsonUtils.getString(jobj, "userType"));
		}
		if (jobj.has("schoolId")) {
			schoolId = JsonUtils.getString(jobj, "schoolId");
		}
		if (jobj.has("gradeId")) {
			gradeId = JsonUtils.getString(jobj, "gradeId");
		}
		if (jobj.has("classId")) {
			classId = JsonUtils.getString(jobj, "classId");
		}
		// Switches take whatever integer the JSON holds. Nothing here limits them to 0 or 1, which
		// matters later because serial skips any other value.
		if (jobj.has("tagSum")) {
			tagSum = Integer.parseInt(JsonUtils.getString(jobj, "tagSum"));
		}
		if (jobj.has("tagKqjl")) {
			tagKqjl = Integer.parseInt(JsonUtils.getString(jobj, "tagKqjl"));
		}
		if (jobj.has("tagJtzy")) {
			tagJtzy = Integer.parseInt(JsonUtils.getString(jobj, "tagJtzy"));
		}
		if (jobj.has("tagZxbx")) {
			tagZxbx = Integer.parseInt(JsonUtils.getString(jobj, "tagZxbx"));
		}
		if (jobj.has("tagChat")) {
			tagChat = Integer.parseInt(JsonUtils.getString(jobj, "tagChat"));
		}
		if (jobj.has("tagTztg")) {
			tagTztg = Integer.parseInt(JsonUtils.getString(jobj, "tagTztg"));
		}
		if (jobj.has("tagKscj")) {
			tagKscj = Integer.parseInt(JsonUtils.getString(jobj, "tagKscj"));
		}
		if (jobj.has("tagJzh")) {
			tagJzh = Integer.parseInt(JsonUtils.getString(jobj, "tagJzh"));
		}
		if (jobj.has("tagJzxt")) {
			tagJzxt = Integer.parseInt(JsonUtils.getString(jobj, "tagJzxt"));
		}
		if (jobj.has("tagJydt")) {
			tagJydt = Integer.parseInt(JsonUtils.getString(jobj, "tagJydt"));
		}
		if (jobj.has("tagXtxx")) {
			tagXtxx = Integer.parseInt(JsonUtils.getString(jobj, "tagXtxx"));
		}
		if (jobj.has("tagJsxy")) {
			tagJsxy = Integer.parseInt(JsonUtils.getString(jobj, "tagJsxy"));
		}
		if (jobj.has("tagAqzq")) {
			tagAqzq = Integer.parseInt(JsonUtils.getString(jobj, "tagAqzq"));
		}
		if (jobj.has("tagXxtz")) {
			tagXxtz = Integer.parseInt(JsonUtils.getString(jobj, "tagXxtz"));
		}
		if (jobj.has("mobile")) {
			mobile = JsonUtils.getString(jobj, "mobile");
		}
		if (jobj.has("cfgTime")) {
			cfgTime = JsonUtils.getString(jobj, "cfgTime");
		}
	}

	/**
	 * Builds JSON array text from the fourteen switches by looking up each one's display title and
	 * short key and passing them to serial. Example: with tagSum = 1, tagChat = 0 and every other
	 * switch -1, the result holds two objects, the SUM entry with cfgValue 1 followed by the CHAT
	 * entry with cfgValue 0. With every switch unset the result is an empty array.
	 */
	public String serialToJson() {
		JSONArray array = new JSONArray();
		
		// Both maps are rebuilt on every call and keyed by field name. They must share the same
		// keys, because a missing entry makes get return null, which is then passed to serial as
		// the title or key.
		Map<String, String> titles = new HashMap<String, String>();
		titles.put("tagSum", "接收推送总开关");
		titles.put("tagKqjl", "考勤记录");
		titles.put("tagJtzy", "家庭作业");
		titles.put("tagZxbx", "在校表现");
		titles.put("tagChat", "联系老师");
		titles.put("tagTztg", "通知通告");
		titles.put("tagKscj", "考试成绩");
		titles.put("tagJzh", "家长会");
		titles.put("tagJzxt", "家长学堂");
		titles.put("tagJydt", "教育头条");
		titles.put("tagXtxx", "系统消息");
		titles.put("tagJsxy", "教师学苑");
		titles.put("tagAqzq", "安全专区");
		titles.put("tagXxtz", "学校通知");
		
		Map<String, String> keys = new HashMap<String, String>();
		keys.put("tagSum", "SUM");
		keys.put("tagKqjl", "KQJL");
		keys.put("tagJtzy", "JTZY");
		keys.put("tagZxbx", "ZXBX");
		keys.put("tagChat", "CHAT");
		keys.put("tagTztg", "TZTG");
		keys.put("tagKscj", "KSCJ");
		keys.put("tagJzh", "JZH");
		keys.put("tagJzxt", "JZXT");
		keys.put("tagJydt", "JYDT");
		keys.put("tagXtxx", "XTXX");
		keys.put("tagJsxy", "JSXY");
		keys.put("tagAqzq", "AQZQ");
		keys.put("tagXxtz", "XXTZ");
		
		// Output order comes from this fixed sequence of calls, not from the HashMaps, whose
		// iteration order is unspecified.
		this.serial(array, tagSum, titles.get("tagSum"), keys.get("tagSum"));
		this.serial(array, tagKqjl, titles.get("tagKqjl"), keys.get("tagKqjl"));
		this.serial(array, tagJtzy, titles.get("tagJtzy"), keys.get("tagJtzy"));
		this.serial(array, tagZxbx, titles.get("tagZxbx"), keys.get("tagZxbx"));
		this.serial(array, tagChat, titles.get("tagChat"), keys.get("tagChat"));
		this.serial(array, tagTztg, titles.get("tagTztg"), keys.get("tagTztg"));
		this.serial(array, tagKscj, titles.get("tagKscj"), keys.get("tagKscj"));
		this.serial(array, tagJzh, titles.get("tagJzh"), keys.get("tagJzh"));
		this.serial(array, tagJzxt, titles.get("tagJzxt"), keys.get("tagJzxt"));
		this.serial(array, tagJydt, titles.get("tagJydt"), keys.get("tagJydt"));
		this.serial(array, tagXtxx, titles.get("tagXtxx"), keys.get("tagXtxx"));
		this.serial(array, tagJsxy, titles.get("tagJsxy"), keys.get("tagJsxy"));
		this.serial(array, tagAqzq, titles.get("tagAqzq"), keys.get("tagAqzq"));
		this.serial(array, tagXxtz, titles.get("tagXxtz"), keys.get("tagXxtz"));
		
		return array.toString();
	}
	
	public void setCfgId(long cfgId) {
		this.cfgId = cfgId;
	}
	
	public void setCfgTime(String cfgTime) {
		this.cfgTime = cfgTime;
	}
	
	public void setClassId(String classId) {
		this.classId = classId;
	}
	
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setTagAqzq(int tagAqzq) {
		this.tagAqzq = tagAqzq;
	}
	
	public void setTagChat(int tagChat) {
		this.tagChat = tagChat;
	}
	
	public void setTagJsxy(int tagJsxy) {
		this.tagJsxy = tagJsxy;
	}
	
	public void setTagJtzy(int tagJtzy) {
		this.tagJtzy = tagJtzy;
	}
	
	public void setTagJydt(int tagJydt) {
		this.tagJydt = tagJydt;
	}
	
	public void setTagJzh(int tagJzh) {
		this.tagJzh = tagJzh;
	}
	
	public void setTagJzxt(int tagJzxt) {
		this.tagJzxt = tagJzxt;
	}
	
	public void setTagKqjl(int tagKqjl) {
		this.tagKqjl = tagKqjl;
	}
	
	public void setTagKscj(int tagKscj) {
		this.tagKscj = tagKscj;
	}
	
	public void setTagSum(int tagSum) {
		this.tagSum = tagSum;
	}
	
	public void setTagTztg(int tagTztg) {
		this.tagTztg = tagTztg;
	}
	
	public void setTagXtxx(int tagXtxx) {
		this.tagXtxx = tagXtxx;
	}
	
	public void setTagXxtz(int tagXxtz) {
		this.tagXxtz = tagXxtz;
	}
	
	public void setTagZxbx(int tagZxbx) {
		this.tagZxbx = tagZxbx;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	/**
	 * Returns the message for the first missing field, checked in the order written, or null when
	 * everything required is present. The common fields are checked first, then the switch set
	 * chosen by userType: eleven switches for 1 and six for 0. Example: a userType 1 object with
	 * all required ids set and every switch except tagAqzq at 0 or 1 returns the tagAqzq message.
	 */
	public String validate() {
		if (StringUtils.isEmpty(userId)) { return "userId 不能为空"; }
		// userType counts as missing only while it is below zero. A value of 2 or more passes here
		// and then skips both switch branches.
		if (userType < 0) { return "userType 不能为空"; }
		if (StringUtils.isEmpty(schoolId)) { return "schoolId 不能为空"; }
		if (StringUtils.isEmpty(classId)) { return "classId 不能为空"; }
		if (StringUtils.isEmpty(mobile)) { return "mobile 不能为空"; }
		// A switch counts as present at any value of zero or more, so 2 passes here although
		// serial would later leave it out of serialToJson.
		if (userType == 1) {
			if (tagKqjl < 0) { return "tagKqjl 不能为空"; }
			if (tagJtzy < 0) { return "tagJtzy 不能为空"; }
			if (tagZxbx < 0) { return "tagZxbx 不能为空"; }
			if (tagChat < 0) { return "tagChat 不能为空"; }
			if (tagTztg < 0) { return "tagTztg 不能为空"; }
			if (tagKscj < 0) { return "tagKscj 不能为空"; }
			if (tagJzh < 0) { return "tagJzh  不能为空"; }
			if (tagJzxt < 0) { return "tagJzxt 不能为空"; }
			if (tagJydt < 0) { return "tagJydt 不能为空"; }
			if (tagXtxx < 0) { return "tagXtxx 不能为空"; }
			if (tagAqzq < 0) { return "tagAqzq 不能为空"; }
		} else if (userType == 0) {
			// This set shares only tagChat, tagJzh, tagJydt and tagXtxx with the userType 1 set.
			// tagJsxy and tagXxtz are required only here, and tagSum is required in neither
			// branch.
			if (tagChat < 0) { return "tagChat 不能为空"; }
			if (tagJzh < 0) { return "tagJzh  不能为空"; }
			if (tagJsxy < 0) { return "tagJsxy 不能为空"; }
			if (tagJydt < 0) { return "tagJydt 不能为空"; }
			if (tagXtxx < 0) { return "tagXtxx 不能为空"; }
			if (tagXxtz < 0) { return "tagXxtz 不能为空"; }
		}
		
		return null;
	}
	
}
