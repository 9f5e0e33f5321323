/* Stand-in for the school's web backend: the endpoints, each answering from the server's state. */
package cn.meltania.gyy.tv.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {

	private final SchoolServer server;
	private final JSONObject state;

	private final MoreBackend more;

	Backend(SchoolServer server) {
		this.server = server;
		this.state = server.state;
		this.more = new MoreBackend(server, this);
	}

	/** The answer to a request: a JSON object, bytes of a file, or null when no endpoint has the path. */
	Object handle(SchoolServer.Request r) throws JSONException {
		String path = r.path;
		if (path.endsWith("/user/loginTeacherMore")) {
			return login(r);
		}
		if (path.endsWith("/version/getVersion.htm")) {
			return state.getJSONObject("version");
		}
		if (path.endsWith(".apk")) {
			return new byte[64 * 1024];
		}
		if (path.startsWith("/files/")) {
			return server.files.get(path.substring("/files/".length()));
		}
		if (path.startsWith("/images/")) { // /images/<yyyyMM>/<id>: the chat files voice@ keeps, by id
			return server.files.get("voice/" + path.substring(path.lastIndexOf('/') + 1));
		}
		if (path.startsWith("/protocol/")) {
			return page(path.substring("/protocol/".length()));
		}
		if (path.equals("/crash")) {
			if (!state.has("crashes")) {
				state.put("crashes", new JSONArray());
			}
			state.getJSONArray("crashes").put(new JSONObject(r.body));
			return new JSONObject().put("status", "ok");
		}
		if (path.startsWith("/apps/latest/")) {
			return state.getJSONObject("firVersion");
		}
		if (path.endsWith("/push/config/save")) {
			JSONObject cfg = new JSONObject(r.param("jsonString"));
			if (!state.has("pushConfigs")) {
				state.put("pushConfigs", new JSONObject());
			}
			state.getJSONObject("pushConfigs").put(cfg.getString("userId"), cfg);
			return SchoolServer.ok(null).put("status", "0");
		}
		if (path.endsWith("/push/config/get")) {
			JSONObject saved = state.optJSONObject("pushConfigs");
			if (saved == null || !saved.has(r.param("userId"))) {
				return new JSONObject().put("status", "1");
			}
			return new JSONObject().put("status", "0").put("push", saved.getJSONObject(r.param("userId")));
		}
		if (path.endsWith("/user/findPass")) {
			return sendCode(r.param("mobile"));
		}
		if (path.endsWith("/user/updatePass") && r.params.containsKey("phoneAuthCode")) {
			return resetPassword(r);
		}
		if (path.endsWith("/viewPageNew.htm")) {
			return detailPage(path, r);
		}
		JSONObject teacher = teacher(server.tokens.get(r.headers.get("token")));
		if (teacher == null) {
			return SchoolServer.fail("301", "登录信息过期，请重新登录");
		}
		Object answer = more.handle(r, teacher);
		if (answer != null) {
			return answer;
		}
		if (path.endsWith("/dict/findAllDicts")) {
			return SchoolServer.ok(state.getJSONObject("dicts"));
		}
		if (path.endsWith("/dict/findDict")) {
			return SchoolServer.ok(state.getJSONObject("relationTypes"));
		}
		if (path.endsWith("/tea/shoTeachers")) {
			return SchoolServer.ok(schoolTeachers());
		}
		if (path.endsWith("/teawork/teaLevel")) {
			return SchoolServer.ok(state.getJSONArray("levels"));
		}
		if (path.endsWith("/tea/classStudent")) {
			return SchoolServer.ok(inClass("students", r.param("classId")));
		}
		if (path.endsWith("/tea/patList")) {
			return SchoolServer.ok(inClass("parents", r.param("classId")));
		}
		if (path.endsWith("/sys/sysMsgList")) {
			return SchoolServer.ok(page(SchoolServer.array(state, "sysMessages"), r));
		}
		if (path.endsWith("/user/feedBack")) {
			add("feedbacks", new JSONObject(r.params).put("teaid", teacher.getString("teaid")));
			return SchoolServer.ok(null).put("experience", earn(teacher, 12, 1, 5));
		}
		if (path.endsWith("/user/updateSelInfo")) {
			for (String key : new String[] { "email", "address", "mobile", "birthDate", "sex", "dutyCode" }) {
				if (r.params.containsKey(key)) {
					teacher.put(key, r.param(key));
				}
			}
			if (r.params.containsKey("userName")) {
				teacher.put("teaName", r.param("userName"));
			}
			return SchoolServer.ok(null).put("experience", earn(teacher, 11, 1, 5));
		}
		if (path.endsWith("/user/uploadHeaderPic")) {
			String url = server.store(java.util.Base64.getMimeDecoder().decode(r.param("picStr")), ".jpg");
			teacher.put("headPictureUrl", url);
			return SchoolServer.ok(url);
		}
		if (path.endsWith("/errInfo/editTeaInfo")) {
			add("reports", new JSONObject(r.params));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/user/updatePhoneAuth")) {
			return sendCode(r.param("mobile"), true);
		}
		if (path.endsWith("/user/updatePhone")) {
			JSONObject refused = checkCode(r.param("mobile"), r.param("phoneAuthCode"));
			if (refused != null) {
				return refused;
			}
			teacher.put("userName", r.param("mobile")).put("mobile", r.param("mobile"));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/user/updateSelfpass")) {
			if (!passwordHash(teacher).equalsIgnoreCase(r.param("oldPass"))) {
				return SchoolServer.fail("203", "原密码错误");
			}
			teacher.put("passMd5", r.param("newPass"));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/cms/getStore")) {
			JSONArray found = new JSONArray();
			JSONArray all = state.getJSONObject("favourites").optJSONArray(teacher.getString("teaid"));
			for (int i = 0; all != null && i < all.length(); i++) {
				if (all.getJSONObject(i).getString("title").contains(r.param("title"))) {
					found.put(all.getJSONObject(i));
				}
			}
			return SchoolServer.ok(new JSONObject().put("absurl", "/information/viewPageNew.htm").put("list", page(found, r)));
		}
		if (path.endsWith("/stu/studentSchedule")) {
			JSONArray rows = state.getJSONObject("schedules").optJSONArray(r.param("classId"));
			return SchoolServer.ok(rows == null ? new JSONArray() : rows);
		}
		if (path.endsWith("/homework/teacherWork")) {
			JSONArray pics = new JSONArray();
			for (byte[] image : r.files.values()) {
				pics.put(server.store(image, ".jpg"));
			}
			add("homework", new JSONObject().put("uuid", "w" + (SchoolServer.array(state, "homework").length() + 1))
					.put("classId", r.param("classId")).put("courseId", r.param("subjectId")).put("taskContent", r.param("workContent"))
					.put("workDate", r.param("workDate")).put("contentPic", pics).put("looks", new JSONArray()).put("reviews", new JSONArray()));
			return SchoolServer.ok(null).put("experience", earn(teacher, 2, 2, 10));
		}
		if (path.endsWith("/homework/homeWorkHis")) {
			return SchoolServer.ok(homeworkHistory(r.param("classId"), r.param("workId")));
		}
		if (path.endsWith("/homework/homeWorkLook")) {
			return SchoolServer.ok(readers(find("homework", "uuid", r.param("workId"))));
		}
		if (path.endsWith("/stu/noticeLook")) {
			return SchoolServer.ok(readers(find("notices", "noticeId", r.param("noticeId"))));
		}
		if (path.endsWith("/homework/reviewHis")) {
			return SchoolServer.ok(reviews(find("homework", "uuid", r.param("workId")), r.param("reviewId")));
		}
		if (path.endsWith("/homework/reviewSend")) {
			JSONObject work = find("homework", "uuid", r.param("workId"));
			JSONArray all = work.getJSONArray("reviews");
			all.put(new JSONObject().put("", "r" + (all.length() + 1)).put("reviewName", teacher.getString("teaName"))
					.put("reviewUserid", teacher.getString("teaid")).put("headPictureUrl", teacher.getString("headPictureUrl"))
					.put("reviewContent", r.param("content")).put("preReviewName", replyTo(all, r.param("")))
					.put("reviewTime", now()));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/teawork/teacherRollCall")) {
			JSONArray absent = new JSONArray();
			for (String id : r.param("stuIdUnCall").split(",")) {
				if (!id.isEmpty() && !"0".equals(id)) {
					absent.put(id);
				}
			}
			add("rollcalls", new JSONObject().put("classId", r.param("classId")).put("name", now()).put("list", absent));
			return SchoolServer.ok(null).put("experience", earn(teacher, 1, 1, 5));
		}
		if (path.endsWith("/teawork/teacherRollCallHis")) {
			return SchoolServer.ok(page(inClass("rollcalls", r.param("classId")), r));
		}
		if (path.endsWith("/teawork/teaAppraise")) {
			add("appraisals", new JSONObject().put("classId", r.param("classId")).put("appraiseTime", now())
					.put("stuIds", new JSONArray(java.util.Arrays.asList(r.param("stuIds").split(","))))
					.put("appraiseLevel", r.param("appraiseLevel")).put("appraiseContent", r.param("appraiseContent")));
			return SchoolServer.ok(null).put("experience", earn(teacher, 3, 1, 5));
		}
		if (path.endsWith("/teawork/teaAppraiseList")) {
			return SchoolServer.ok(page(inClass("appraisals", r.param("classId")), r));
		}
		if (path.endsWith("/exam/teaExam")) {
			return SchoolServer.ok(new JSONObject().put("exam", inClass("exams", r.param("classId"))));
		}
		if (path.endsWith("/exam/addExam")) {
			JSONArray exams = inClass("exams", r.param("classId"));
			for (int i = 0; i < exams.length(); i++) {
				if (exams.getJSONObject(i).getString("examName").equals(r.param("examName"))) {
					return SchoolServer.fail("201", "考试名称重复");
				}
			}
			add("exams", new JSONObject().put("classId", r.param("classId")).put("examId", "e" + (SchoolServer.array(state, "exams").length() + 1))
					.put("examName", r.param("examName")).put("examtype", r.param("examtype")).put("examTime", now()));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/exam/teaExamScore")) {
			JSONArray out = new JSONArray();
			JSONArray all = SchoolServer.array(state, "scores");
			for (int i = 0; i < all.length(); i++) {
				JSONObject score = all.getJSONObject(i);
				if (score.getString("examId").equals(r.param("examId")) && score.getString("subjectId").equals(r.param("subjectId"))
						&& score.getString("classId").equals(r.param("classId"))) {
					out.put(new JSONObject().put("stuId", score.getString("stuId")).put("score", score.getString("score")));
				}
			}
			return SchoolServer.ok(out);
		}
		if (path.endsWith("/exam/examScoreU")) {
			String[] students = r.param("stuIds").split(",");
			String[] scores = r.param("scores").split(",");
			for (int i = 0; i < students.length && i < scores.length; i++) {
				add("scores", new JSONObject().put("classId", r.param("classId")).put("subjectId", r.param("subjectId"))
						.put("examId", r.param("examId")).put("stuId", students[i]).put("score", scores[i]));
			}
			return SchoolServer.ok(null).put("experience", earn(teacher, 5, 1, 5));
		}
		if (path.endsWith("/exam/teaScoreU")) {
			return SchoolServer.ok(gradeStatistics(r.param("classId")));
		}
		if (path.endsWith("/teawork/teaNotice")) {
			add("notices", new JSONObject().put("noticeId", "n" + (SchoolServer.array(state, "notices").length() + 1))
					.put("classId", r.param("classId")).put("teaid", teacher.getString("teaid")).put("title", r.param("title"))
					.put("content", r.param("content")).put("pubTime", now()).put("looks", new JSONArray()));
			return SchoolServer.ok(null).put("experience", earn(teacher, 4, 1, 5));
		}
		if (path.endsWith("/photo/albumList")) {
			JSONArray out = new JSONArray();
			JSONArray albums = inClass("albums", r.param("classId"));
			for (int i = 0; i < albums.length(); i++) {
				JSONObject a = albums.getJSONObject(i);
				out.put(new JSONObject(a.toString()).put("photoCount", String.valueOf(a.getJSONArray("photos").length())));
			}
			return SchoolServer.ok(out);
		}
		if (path.endsWith("/photo/albumAdd")) {
			String albumId = "a" + (SchoolServer.array(state, "albums").length() + 1);
			add("albums", new JSONObject().put("albumId", albumId).put("classId", r.param("classId"))
					.put("albumName", r.param("albumName")).put("albumDesc", r.param("albumDesc")).put("albumCover", "")
					.put("userId", teacher.getString("teaid")).put("photos", new JSONArray()));
			return SchoolServer.ok(albumId);
		}
		if (path.endsWith("/photo/albumEdit")) {
			JSONObject album = album(r.param("albumId"));
			if (album == null) {
				return new JSONObject().put("code", "404").put("msg", "相册不存在");
			}
			album.put("albumName", r.param("albumName")).put("albumDesc", r.param("albumDesc"));
			return SchoolServer.ok(r.param("albumId")); // the album the app goes on with, as for a new one
		}
		if (path.endsWith("/photo/photoSendBinary")) {
			JSONObject album = album(r.param("albumId"));
			if (album == null || r.files.isEmpty()) {
				return new JSONObject().put("code", "404").put("msg", "相册不存在");
			}
			for (byte[] image : r.files.values()) {
				String url = server.store(image, ".jpg");
				album.getJSONArray("photos").put(new JSONObject().put("id", "p" + UUID.randomUUID().toString().substring(0, 8))
						.put("day", now().substring(0, 10)).put("imageContent", url));
				album.put("albumCover", url);
			}
			return SchoolServer.ok(null).put("experience", earn(teacher, 8, 1, 5));
		}
		if (path.endsWith("/photo/photoDel")) {
			JSONObject album = album(r.param("albumId"));
			java.util.List<String> ids = java.util.Arrays.asList(r.param("photoIds").split(","));
			JSONArray kept = new JSONArray();
			JSONArray photos = album == null ? new JSONArray() : album.getJSONArray("photos");
			for (int i = 0; i < photos.length(); i++) {
				if (!ids.contains(photos.getJSONObject(i).getString("id"))) {
					kept.put(photos.getJSONObject(i));
				}
			}
			if (album == null || kept.length() == photos.length()) {
				return new JSONObject().put("code", "404").put("msg", "照片不存在");
			}
			album.put("photos", kept);
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/photo/albumDel")) {
			JSONObject album = album(r.param("albumId"));
			if (album == null || !album.getString("userId").equals(teacher.getString("teaid"))) {
				return new JSONObject().put("code", "403").put("msg", "没有权限");
			}
			remove("albums", album);
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/photo/photoAdmire") || path.endsWith("/photo/admireCount")) {
			JSONObject photo = null;
			JSONArray albums = SchoolServer.array(state, "albums");
			for (int i = 0; i < albums.length(); i++) {
				JSONArray photos = albums.getJSONObject(i).getJSONArray("photos");
				for (int j = 0; j < photos.length(); j++) {
					photo = photos.getJSONObject(j).getString("id").equals(r.param("photoId")) ? photos.getJSONObject(j) : photo;
				}
			}
			if (photo == null) {
				return new JSONObject().put("code", "404").put("msg", "照片不存在");
			}
			JSONArray admirers = photo.has("admirers") ? photo.getJSONArray("admirers") : new JSONArray();
			photo.put("admirers", admirers);
			if (path.endsWith("/photo/admireCount")) {
				return SchoolServer.ok(new JSONObject().put("admires", String.valueOf(admirers.length())));
			}
			if (likedBy(photo, teacher)) {
				return new JSONObject().put("code", "201").put("msg", "已赞过");
			}
			admirers.put(teacher.getString("teaid"));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/photo/photoList")) {
			JSONArray days = new JSONArray();
			JSONObject album = album(r.param("albumId"));
			JSONArray photos = album == null ? new JSONArray() : album.getJSONArray("photos");
			for (int i = photos.length() - 1; i >= 0; i--) {
				JSONObject photo = photos.getJSONObject(i);
				String day = photo.getString("day");
				if (days.length() == 0 || !days.getJSONObject(days.length() - 1).getString("name").equals(day)) {
					days.put(new JSONObject().put("name", day).put("list", new JSONArray()));
				}
				days.getJSONObject(days.length() - 1).getJSONArray("list")
						.put(new JSONObject(photo.toString()).put("selfAdmired", likedBy(photo, teacher) ? "1" : "0"));
			}
			return SchoolServer.ok(days);
		}
		if (path.endsWith("/teawork/teaNoticeList")) {
			JSONArray out = new JSONArray();
			// noticeType 1: the school's notices to its teachers; else the class's notices to parents
			JSONArray notices = page("1".equals(r.params.get("noticeType")) ? SchoolServer.array(state, "schoolNotices")
					: inClass("notices", r.param("classId")), r);
			for (int i = 0; i < notices.length(); i++) {
				JSONObject n = notices.getJSONObject(i);
				String content = n.getString("content");
				out.put(new JSONObject().put("noticesId", n.getString("noticeId")).put("pubTime", n.getString("pubTime"))
						.put("title", n.getString("title")).put("sketch", content.length() > 30 ? content.substring(0, 30) : content)
						.put("shoName", state.getJSONObject("school").getString("schshortName"))
						.put("looknums", String.valueOf(n.getJSONArray("looks").length())));
			}
			return SchoolServer.ok(out);
		}
		if (path.endsWith("/cms/getStoreStatus")) {
			return SchoolServer.ok(favourite(teacher, r.param("infoId")) == null ? "0" : "1");
		}
		if (path.endsWith("/cms/selfStore")) {
			JSONObject info = find("infos", "id", r.param("infoId"));
			JSONObject favourites = state.getJSONObject("favourites");
			if (!favourites.has(teacher.getString("teaid"))) {
				favourites.put(teacher.getString("teaid"), new JSONArray());
			}
			JSONArray own = favourites.getJSONArray(teacher.getString("teaid"));
			JSONObject stored = favourite(teacher, r.param("infoId"));
			if ("1".equals(r.param("status")) && stored == null) {
				own.put(new JSONObject().put("id", r.param("infoId")).put("title", info.optString("title"))
						.put("pubTime", info.optString("createTime")).put("model", "1"));
			} else if ("0".equals(r.param("status")) && stored != null) {
				remove(own, stored);
			}
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/cms/addReview")) {
			add("infoReviews", new JSONObject().put("infoId", r.param("infoId")).put("teaid", teacher.getString("teaid"))
					.put("name", teacher.getString("teaName")).put("content", r.param("content")).put("time", now()));
			return SchoolServer.ok(null).put("msg", "评论成功");
		}
		if (path.endsWith("/errInfo/shoList")) {
			return SchoolServer.ok(schools(r.param("shoName"), r.param("areaCode")));
		}
		if (path.endsWith("/errInfo/gradeList")) {
			return SchoolServer.ok(select("grades", "shoId", r.param("shoId"), "gradeName"));
		}
		if (path.endsWith("/errInfo/claList")) {
			return SchoolServer.ok(select("classes", "gradeId", r.param("gradeId"), "fullName"));
		}
		if (path.endsWith("/dict/trative")) {
			JSONArray areas = state.getJSONObject("areas").optJSONArray(r.param("code"));
			return SchoolServer.ok(areas == null ? new JSONArray() : areas);
		}
		if (path.endsWith("/errInfo/addTeaClass")) {
			return addClass(teacher, r);
		}
		if (path.endsWith("/errInfo/delTeaClass")) {
			return deleteClass(teacher, r.param("classId"));
		}
		if (path.endsWith("/tea/teacherInfoDetail")) {
			return SchoolServer.ok(homeStatus(teacher, r.param("classId")));
		}
		return null;
	}

	private JSONObject login(SchoolServer.Request r) throws JSONException {
		JSONArray teachers = state.getJSONArray("teachers");
		for (int i = 0; i < teachers.length(); i++) {
			JSONObject t = teachers.getJSONObject(i);
			if (t.getString("userName").equals(r.param("userName"))) {
				if (!passwordHash(t).equalsIgnoreCase(r.param("pass"))) {
					return SchoolServer.fail("203", "手机号或密码错误");
				}
				JSONObject school = state.getJSONObject("school");
				JSONObject base = new JSONObject().put("teaid", t.getString("teaid")).put("name", t.getString("teaName"))
						.put("shoId", school.getString("shoId")).put("headPictureUrl", t.getString("headPictureUrl"))
						.put("schshortName", school.getString("schshortName")).put("schfullName", school.getString("schfullName"))
						.put("areaCode", school.getString("areaCode")).put("areaName", school.getString("areaName"))
						.put("levelName", t.getString("levelName")).put("experienceValue", t.getString("experienceValue"))
						.put("totalFertilityCurrency", t.getString("totalFertilityCurrency")).put("sex", t.getString("sex"));
				// the school's rank by experience, and the name of the teacher just ahead ("" for the first)
				int experience = Integer.parseInt(t.getString("experienceValue"));
				int rank = 1;
				JSONObject ahead = null;
				for (int j = 0; j < teachers.length(); j++) {
					int other = Integer.parseInt(teachers.getJSONObject(j).getString("experienceValue"));
					if (other > experience) {
						rank++;
						ahead = ahead == null || other < Integer.parseInt(ahead.getString("experienceValue")) ? teachers.getJSONObject(j) : ahead;
					}
				}
				base.put("experienceShoRank", String.valueOf(rank));
				JSONObject root = new JSONObject().put("token", server.newToken(t.getString("teaid")))
						.put("preRank", ahead == null ? "" : ahead.getString("teaName")).put("base", base)
						.put("duty", new JSONArray().put(new JSONObject().put("dutyName", t.getString("dutyName")).put("duty", t.getString("duty"))))
						.put("contact", new JSONObject().put("mobile", t.getString("mobile")).put("email", t.getString("email")))
						.put("classList", t.getJSONArray("classes"));
				return SchoolServer.ok(root);
			}
		}
		return SchoolServer.fail("207", "用户名不存在");
	}

	private static String passwordHash(JSONObject teacher) throws JSONException {
		return teacher.has("passMd5") ? teacher.getString("passMd5") : md5(teacher.getString("password"));
	}

	private JSONObject teacherByMobile(String mobile) throws JSONException {
		JSONArray teachers = state.getJSONArray("teachers");
		for (int i = 0; i < teachers.length(); i++) {
			if (teachers.getJSONObject(i).getString("userName").equals(mobile)) {
				return teachers.getJSONObject(i);
			}
		}
		return null;
	}

	/** The code an SMS would carry: kept in the state under authCodes, for the mobile it was sent to. */
	private JSONObject sendCode(String mobile) throws JSONException {
		return sendCode(mobile, false);
	}

	/** For a new number (newNumber) the mobile must be free, else it must be a teacher's. */
	private JSONObject sendCode(String mobile, boolean newNumber) throws JSONException {
		if (!newNumber && teacherByMobile(mobile) == null) {
			return SchoolServer.fail("207", "该手机号未注册");
		}
		if (newNumber && teacherByMobile(mobile) != null) {
			return SchoolServer.fail("209", "该手机号已被使用");
		}
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		if (!state.has("authCodes")) {
			state.put("authCodes", new JSONObject());
		}
		state.getJSONObject("authCodes").put(mobile, code);
		return SchoolServer.ok(null);
	}

	private JSONObject resetPassword(SchoolServer.Request r) throws JSONException {
		JSONObject refused = checkCode(r.param("mobile"), r.param("phoneAuthCode"));
		if (refused != null) {
			return refused;
		}
		teacherByMobile(r.param("mobile")).put("passMd5", r.param("pass"));
		return SchoolServer.ok(null);
	}

	/** null when the code is the one issued for the mobile (which uses it up), else the refusal. */
	private JSONObject checkCode(String mobile, String code) throws JSONException {
		JSONObject codes = state.optJSONObject("authCodes");
		if (codes == null || !codes.has(mobile)) {
			return SchoolServer.fail("208", "验证码失效");
		}
		if (!codes.getString(mobile).equals(code)) {
			return SchoolServer.fail("206", "验证码错误");
		}
		codes.remove(mobile);
		return null;
	}

	JSONObject teacher(String teaid) throws JSONException {
		JSONArray teachers = state.getJSONArray("teachers");
		for (int i = 0; teaid != null && i < teachers.length(); i++) {
			if (teachers.getJSONObject(i).getString("teaid").equals(teaid)) {
				return teachers.getJSONObject(i);
			}
		}
		return null;
	}

	/** The school's teachers, most experienced first (the experience ranking reads them in this order). */
	private JSONArray schoolTeachers() throws JSONException {
		java.util.List<JSONObject> ranked = new java.util.ArrayList<JSONObject>();
		JSONArray teachers = state.getJSONArray("teachers");
		for (int i = 0; i < teachers.length(); i++) {
			JSONObject t = teachers.getJSONObject(i);
			ranked.add(new JSONObject().put("teaid", t.getString("teaid")).put("name", t.getString("teaName"))
					.put("firstChar", t.getString("firstChar")).put("deptNo", t.getString("deptNo"))
					.put("experienceValue", t.getString("experienceValue")).put("dutyName", t.getString("dutyName"))
					.put("mobile", t.getString("mobile")).put("headPictureUrl", t.getString("headPictureUrl")));
		}
		ranked.sort(java.util.Comparator.comparingInt(t -> -Integer.parseInt(t.optString("experienceValue"))));
		return new JSONArray(ranked);
	}

	private JSONArray schools(String name, String areaCode) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = state.getJSONArray("schools");
		for (int i = 0; i < all.length(); i++) {
			JSONObject school = all.getJSONObject(i);
			if (school.getString("fullName").contains(name) && school.getString("areaCode").startsWith(areaCode)) {
				out.put(school);
			}
		}
		return out;
	}

	/** The picker's rows: uiid and, under the given name, the name. */
	private JSONArray select(String list, String key, String value, String nameKey) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = state.getJSONArray(list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString(key).equals(value)) {
				out.put(new JSONObject().put("uiid", all.getJSONObject(i).getString("id")).put(nameKey, all.getJSONObject(i).getString("name")));
			}
		}
		return out;
	}

	/** A class the teacher teaches: 250 when the teacher has it already. */
	private JSONObject addClass(JSONObject teacher, SchoolServer.Request r) throws JSONException {
		JSONArray classes = teacher.getJSONArray("classes");
		for (int i = 0; i < classes.length(); i++) {
			if (classes.getJSONObject(i).getString("id").equals(r.param("classId"))) {
				return SchoolServer.fail("250", "已有该班级");
			}
		}
		JSONArray known = state.getJSONArray("classes");
		for (int i = 0; i < known.length(); i++) {
			JSONObject cls = known.getJSONObject(i);
			if (cls.getString("id").equals(r.param("classId"))) {
				String course = state.getJSONObject("dicts").getJSONObject("courseType").optString(r.param("courseId"));
				classes.put(new JSONObject().put("id", cls.getString("id")).put("name", cls.getString("name"))
						.put("note", "是".equals(r.param("isMaster")) ? "1" : "0").put("gradeId", cls.getString("gradeId"))
						.put("gradeName", find("grades", "id", cls.getString("gradeId")).getString("name")).put("list", new JSONArray().put(new JSONObject().put("id", r.param("courseId")).put("name", course))));
				return SchoolServer.ok(null);
			}
		}
		return SchoolServer.fail("201", "班级不存在");
	}

	private JSONObject deleteClass(JSONObject teacher, String classId) throws JSONException {
		JSONArray classes = teacher.getJSONArray("classes");
		for (int i = 0; i < classes.length(); i++) {
			if (classes.getJSONObject(i).getString("id").equals(classId)) {
				classes.remove(i);
				return SchoolServer.ok(null);
			}
		}
		return SchoolServer.fail("201", "班级不存在");
	}

	/** Each exam of a class with published scores: the highest, lowest and average score per subject. */
	private JSONArray gradeStatistics(String classId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray exams = inClass("exams", classId);
		JSONArray scores = SchoolServer.array(state, "scores");
		for (int e = 0; e < exams.length(); e++) {
			JSONObject exam = exams.getJSONObject(e);
			java.util.Map<String, java.util.List<Double>> bySubject = new java.util.TreeMap<String, java.util.List<Double>>();
			for (int i = 0; i < scores.length(); i++) {
				JSONObject s = scores.getJSONObject(i);
				if (s.getString("examId").equals(exam.getString("examId"))) {
					if (!bySubject.containsKey(s.getString("subjectId"))) {
						bySubject.put(s.getString("subjectId"), new java.util.ArrayList<Double>());
					}
					bySubject.get(s.getString("subjectId")).add(Double.valueOf(s.getString("score")));
				}
			}
			if (bySubject.isEmpty()) {
				continue;
			}
			JSONArray list = new JSONArray();
			for (java.util.Map.Entry<String, java.util.List<Double>> subject : bySubject.entrySet()) {
				java.util.DoubleSummaryStatistics stat = subject.getValue().stream().mapToDouble(Double::doubleValue).summaryStatistics();
				list.put(new JSONObject().put("courseId", subject.getKey()).put("scoreMax", String.valueOf(stat.getMax()))
						.put("scoreMin", String.valueOf(stat.getMin())).put("scoreAvg", String.format("%.2f", stat.getAverage())));
			}
			out.put(new JSONObject().put("examName", exam.getString("examName")).put("examTime", exam.getString("examTime")).put("list", list));
		}
		return out;
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		JSONArray all = SchoolServer.array(state, list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString(key).equals(value)) {
				return all.getJSONObject(i);
			}
		}
		return new JSONObject().put("looks", new JSONArray()).put("reviews", new JSONArray());
	}

	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** Homework of a class, newest first, after the cursor workId ("0": from the newest), grouped by day. */
	private JSONArray homeworkHistory(String classId, String cursor) throws JSONException {
		JSONArray works = inClass("homework", classId);
		JSONArray days = new JSONArray();
		boolean started = "0".equals(cursor) || cursor.isEmpty();
		int taken = 0;
		for (int i = works.length() - 1; i >= 0 && taken < 10; i--) {
			JSONObject w = works.getJSONObject(i);
			if (!started) {
				started = w.getString("uuid").equals(cursor);
				continue;
			}
			String day = w.getString("workDate").length() >= 10 ? w.getString("workDate").substring(0, 10) : w.getString("workDate");
			JSONObject group = days.length() > 0 && days.getJSONObject(days.length() - 1).getString("name").equals(day)
					? days.getJSONObject(days.length() - 1) : null;
			if (group == null) {
				group = new JSONObject().put("name", day).put("list", new JSONArray());
				days.put(group);
			}
			group.getJSONArray("list").put(new JSONObject().put("uuid", w.getString("uuid")).put("courseId", w.getString("courseId"))
					.put("taskContent", w.getString("taskContent")).put("contentPic", w.getJSONArray("contentPic"))
					.put("looknums", String.valueOf(w.getJSONArray("looks").length()))
					.put("reviewnums", String.valueOf(w.getJSONArray("reviews").length())));
			taken++;
		}
		return days;
	}

	/** The students whose parents have read it, under the key the app reads them by. */
	private static JSONArray readers(JSONObject item) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray looks = item.optJSONArray("looks");
		for (int i = 0; looks != null && i < looks.length(); i++) {
			out.put(new JSONObject().put("", looks.getString(i)));
		}
		return out;
	}

	/** Messages on a homework, oldest first, after the cursor id. */
	private static JSONArray reviews(JSONObject work, String cursor) throws JSONException {
		JSONArray all = work.getJSONArray("reviews");
		JSONArray out = new JSONArray();
		boolean started = "0".equals(cursor) || cursor.isEmpty();
		for (int i = 0; i < all.length() && out.length() < 10; i++) {
			if (started) {
				out.put(all.get(i));
			} else {
				started = all.getJSONObject(i).getString("").equals(cursor);
			}
		}
		return out;
	}

	/** Experience and points an action earns, kept on the teacher with the level they reach and recorded as income. */
	String earn(JSONObject teacher, int kind, int experience, int points) throws JSONException {
		int total = Integer.parseInt(teacher.getString("experienceValue")) + experience;
		teacher.put("experienceValue", String.valueOf(total));
		income(teacher, kind, points);
		JSONArray levels = state.getJSONArray("levels");
		int level = Integer.parseInt(teacher.getString("levelName").replace("LV", ""));
		while (level + 1 < levels.length() && total > Integer.parseInt(levels.getJSONObject(level).getString("experienceValue"))) {
			level++;
			teacher.put("levelName", "LV" + level);
			income(teacher, 14, Integer.parseInt(levels.getJSONObject(level).getString("totalFertilityCurrency")));
		}
		return experience + "," + points;
	}

	/** Points added to the teacher and recorded by kind (the app's 1 考勤 … 14 等级升级). */
	private void income(JSONObject teacher, int kind, int points) throws JSONException {
		teacher.put("totalFertilityCurrency", String.valueOf(Integer.parseInt(teacher.getString("totalFertilityCurrency")) + points));
		add("integrals", new JSONObject().put("teaid", teacher.getString("teaid")).put("integralId", String.valueOf(kind))
				.put("createTime", now()).put("totalFertilityCurrency", String.valueOf(points)));
	}

	/** Whether the teacher has liked the photo. */
	private static boolean likedBy(JSONObject photo, JSONObject teacher) throws JSONException {
		JSONArray admirers = photo.optJSONArray("admirers");
		return admirers != null && admirers.toString().contains("\"" + teacher.getString("teaid") + "\"");
	}

	/** The teacher's bookmark of an info item, or null. */
	private JSONObject favourite(JSONObject teacher, String infoId) throws JSONException {
		JSONArray own = state.getJSONObject("favourites").optJSONArray(teacher.getString("teaid"));
		for (int i = 0; own != null && i < own.length(); i++) {
			if (own.getJSONObject(i).getString("id").equals(infoId)) {
				return own.getJSONObject(i);
			}
		}
		return null;
	}

	/** The page a web view shows for a notice, a system message or an info item, built from the state. */
	private byte[] detailPage(String path, SchoolServer.Request r) throws JSONException {
		JSONObject item;
		String time;
		String text;
		StringBuilder extra = new StringBuilder();
		if (path.startsWith("/shoNotice/")) {
			item = find("notices", "noticeId", r.param("noticesId"));
			item = item.has("title") ? item : find("schoolNotices", "noticeId", r.param("noticesId"));
			time = item.optString("pubTime");
			text = item.optString("content");
		} else if (path.startsWith("/sysMessage/")) {
			item = find("sysMessages", "messageId", r.param("messageId"));
			time = item.optString("pubTime");
			text = item.optString("content");
		} else {
			item = find("infos", "id", r.param("id"));
			time = item.optString("createTime");
			text = item.optString("sketch");
			JSONArray reviews = SchoolServer.array(state, "infoReviews");
			for (int i = 0; i < reviews.length(); i++) {
				JSONObject review = reviews.getJSONObject(i);
				if (review.getString("infoId").equals(r.param("id"))) {
					extra.append("<p>").append(html(review.getString("name"))).append("：").append(html(review.getString("content"))).append("</p>");
				}
			}
		}
		String title = html(item.optString("title"));
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
				+ html(time) + "</p><p>" + html(text) + "</p>" + extra + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The name of the one who wrote the message the reply answers (a message's id is under the app's key ""). */
	private static String replyTo(JSONArray reviews, String messageId) throws JSONException {
		for (int i = 0; i < reviews.length(); i++) {
			if (reviews.getJSONObject(i).getString("").equals(messageId)) {
				return reviews.getJSONObject(i).getString("reviewName");
			}
		}
		return "";
	}

	private JSONObject album(String albumId) throws JSONException {
		JSONArray albums = SchoolServer.array(state, "albums");
		for (int i = 0; i < albums.length(); i++) {
			if (albums.getJSONObject(i).getString("albumId").equals(albumId)) {
				return albums.getJSONObject(i);
			}
		}
		return null;
	}

	JSONArray inClass(String list, String classId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = SchoolServer.array(state, list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("classId").equals(classId)) {
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}

	private JSONObject homeStatus(JSONObject teacher, String classId) throws JSONException {
		return new JSONObject().put("homeWorkFlag", String.valueOf(count("homework", classId)))
				.put("noticeCount", String.valueOf(count("notices", classId)))
				.put("unAppraise", String.valueOf(count("appraisals", classId)));
	}

	private int count(String list, String classId) throws JSONException {
		int n = 0;
		JSONArray all = SchoolServer.array(state, list);
		for (int i = 0; i < all.length(); i++) {
			if (classId.equals(all.getJSONObject(i).optString("classId"))) {
				n++;
			}
		}
		return n;
	}

	/** A page of a list: pageNo from 1, pageSize rows, newest (last added) first. */
	static JSONArray page(JSONArray all, SchoolServer.Request r) throws JSONException {
		int size = Integer.parseInt(r.params.containsKey("pageSize") ? r.param("pageSize") : "10");
		int from = (Integer.parseInt(r.params.containsKey("pageNo") ? r.param("pageNo") : "1") - 1) * size;
		JSONArray out = new JSONArray();
		for (int i = all.length() - 1 - from; i >= 0 && out.length() < size; i--) {
			out.put(all.get(i));
		}
		return out;
	}

	/** Takes the item itself (not an equal one) out of a list of the state. */
	void remove(String list, JSONObject item) {
		remove(SchoolServer.array(state, list), item);
	}

	/** Takes an item out of a list it stands in. */
	private static void remove(JSONArray all, JSONObject item) {
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.opt(i) == item) {
				all.remove(i);
			}
		}
	}

	void add(String list, JSONObject item) throws JSONException {
		if (!state.has(list)) {
			state.put(list, new JSONArray());
		}
		state.getJSONArray(list).put(item);
	}

	/** A page the server holds under stubs/server/pages. */
	private static byte[] page(String name) {
		try {
			return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/pages", name));
		} catch (java.io.IOException e) {
			return null;
		}
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
