/* Stand-in for the school backend's endpoints of the "more" menu and the personal hub: class circle, news, points mall, points and prizes; each answers from the server's state. */
package cn.meltania.gyy.tv.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreBackend {

	private final SchoolServer server;
	private final Backend backend;
	private final JSONObject state;

	MoreBackend(SchoolServer server, Backend backend) {
		this.server = server;
		this.backend = backend;
		this.state = server.state;
	}

	/** The answer for a signed-in teacher, or null when the path is not one of these. */
	Object handle(SchoolServer.Request r, JSONObject teacher) throws JSONException {
		String path = r.path;
		String teaid = teacher.getString("teaid");
		if (path.endsWith("/circle/allGradeLoopList")) {
			return SchoolServer.ok(Backend.page(backend.inClass("posts", r.param("classId")), r));
		}
		if (path.endsWith("/circle/personGradeLoopList")) {
			JSONArray own = new JSONArray();
			JSONArray posts = SchoolServer.array(state, "posts");
			for (int i = 0; i < posts.length(); i++) {
				JSONObject p = posts.getJSONObject(i);
				if (p.getString("pubUserid").equals(r.param("userId")) && p.getString("pubUserType").equals(r.param("userType"))) {
					own.put(p);
				}
			}
			return SchoolServer.ok(Backend.page(own, r));
		}
		if (path.endsWith("/cms/expTypeList")) {
			JSONArray channels = state.getJSONObject("infoChannels").optJSONArray(r.param("pId"));
			return SchoolServer.ok(channels == null ? new JSONArray() : channels);
		}
		if (path.endsWith("/cms/InfoList") || path.endsWith("/cms/getInfoByTitel")) {
			JSONArray found = new JSONArray();
			JSONArray banners = new JSONArray();
			JSONArray infos = SchoolServer.array(state, "infos");
			for (int i = 0; i < infos.length(); i++) {
				JSONObject info = infos.getJSONObject(i);
				if (path.endsWith("/cms/InfoList") ? info.getString("typeId").equals(r.param("typeId"))
						: info.getString("title").contains(r.param("title"))) {
					found.put(info);
					if (info.optBoolean("banner")) {
						banners.put(info);
					}
				}
			}
			return SchoolServer.ok(new JSONObject().put("absurl", "/information/viewPageNew.htm").put("imagelist", banners)
					.put("list", Backend.page(found, r)));
		}
		if (path.endsWith("/cms/getHotWords")) {
			return SchoolServer.ok(state.getJSONArray("hotWords"));
		}
		if (path.endsWith("/mallitg/commodityList")) {
			JSONArray prizes = SchoolServer.array(state, "commodities");
			JSONArray out = new JSONArray();
			boolean after = "0".equals(r.param("cid"));
			for (int i = 0; i < prizes.length() && out.length() < Integer.parseInt(r.param("pageSize")); i++) {
				if (after) {
					out.put(prizes.get(i));
				}
				after = after || prizes.getJSONObject(i).getString("cid").equals(r.param("cid"));
			}
			return SchoolServer.ok(out);
		}
		if (path.endsWith("/mallitg/convert")) {
			JSONObject prize = find("commodities", "cid", r.param("cid"));
			int points = Integer.parseInt(teacher.getString("totalFertilityCurrency"));
			if (prize == null || !"1".equals(prize.getString("stateId"))) {
				return SchoolServer.fail("212", "该奖品已结束兑换");
			}
			int cost = Integer.parseInt(prize.getString("consumeIntegral"));
			if (points < cost) {
				return SchoolServer.fail("211", "积分不足");
			}
			teacher.put("totalFertilityCurrency", String.valueOf(points - cost));
			backend.add("exchanges", new JSONObject(prize.toString()).put("teaid", teaid).put("commodname", prize.getString("name"))
					.put("convertTime", Backend.now()).put("stateId", "0")
					.put("handname", "待处理").put("handleTime", ""));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/mallitg/usedCmdty") || path.endsWith("/mallitg/countUnExchangeCmdty")) {
			JSONArray own = new JSONArray();
			int waiting = 0;
			JSONArray exchanges = SchoolServer.array(state, "exchanges");
			for (int i = exchanges.length() - 1; i >= 0; i--) {
				if (exchanges.getJSONObject(i).getString("teaid").equals(teaid)) {
					own.put(exchanges.getJSONObject(i));
					waiting += "0".equals(exchanges.getJSONObject(i).getString("stateId")) ? 1 : 0;
				}
			}
			return SchoolServer.ok(path.endsWith("/mallitg/usedCmdty") ? own : String.valueOf(waiting));
		}
		if (path.endsWith("/mallitg/commodity")) {
			JSONObject prize = find("commodities", "cid", r.param("cid"));
			if (prize == null) {
				return SchoolServer.fail("404", "没有该奖品");
			}
			JSONArray recent = new JSONArray();
			JSONArray exchanges = SchoolServer.array(state, "exchanges");
			for (int i = exchanges.length() - 1; i >= 0; i--) {
				JSONObject e = exchanges.getJSONObject(i);
				if (e.getString("cid").equals(r.param("cid"))) {
					recent.put(new JSONObject().put("name", backend.teacher(e.getString("teaid")).getString("teaName"))
							.put("convertTime", e.getString("convertTime")));
				}
			}
			return SchoolServer.ok(new JSONObject().put("exList", recent).put("info", prize));
		}
		if (path.endsWith("/teawork/teaIntegralByMon")) {
			JSONArray records = new JSONArray();
			int[][] byMonth = new int[13][2];
			JSONArray all = SchoolServer.array(state, "integrals");
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject record = all.getJSONObject(i);
				String time = record.getString("createTime");
				int month = Integer.parseInt(time.substring(5, 7));
				if (record.getString("teaid").equals(teaid) && time.startsWith(r.param("year") + "-")) {
					byMonth[month][0] += Integer.parseInt(record.getString("totalFertilityCurrency"));
					byMonth[month][1]++;
					if ("0".equals(r.param("month")) || String.valueOf(month).equals(r.param("month"))) {
						records.put(record);
					}
				}
			}
			JSONArray count = new JSONArray();
			for (int month = 1; month <= 12; month++) {
				if (byMonth[month][1] > 0) {
					count.put(new JSONObject().put("createMonth", String.valueOf(month)).put("sumCny", String.valueOf(byMonth[month][0]))
							.put("countCny", String.valueOf(byMonth[month][1])));
				}
			}
			return SchoolServer.ok(new JSONObject().put("count", count).put("info", records));
		}
		if (path.endsWith("/tea/teacherInfo") || path.endsWith("/teawork/teacherCourses")) {
			JSONObject of = backend.teacher(r.param("id"));
			if (of == null) {
				return SchoolServer.fail("404", "没有该老师");
			}
			if (path.endsWith("/tea/teacherInfo")) {
				return SchoolServer.ok(new JSONObject().put("duty", new JSONArray().put(new JSONObject().put("dutyName", of.getString("dutyName")))));
			}
			JSONObject courses = new JSONObject();
			JSONArray classes = of.getJSONArray("classes");
			for (int i = 0; i < classes.length(); i++) {
				JSONArray subjects = classes.getJSONObject(i).getJSONArray("list");
				for (int j = 0; classes.getJSONObject(i).getString("id").equals(r.param("classId")) && j < subjects.length(); j++) {
					courses.put(subjects.getJSONObject(j).getString("id"), subjects.getJSONObject(j).getString("name"));
				}
			}
			return SchoolServer.ok(courses);
		}
		if (path.endsWith("/circle/gradeLoopSend")) {
			String id = "t" + (SchoolServer.array(state, "posts").length() + 1) + "_" + System.nanoTime() % 1000;
			backend.add("posts", new JSONObject().put("uiid", id).put("classId", r.param("classid")).put("pubUserid", teaid)
					.put("pubUserType", "3").put("name", teacher.getString("teaName")).put("headPictureUrl", teacher.getString("headPictureUrl"))
					.put("topic", r.param("content")).put("pubTime", Backend.now()).put("contentPic", new JSONArray())
					.put("likes", new JSONArray()).put("reviews", new JSONArray()));
			return SchoolServer.ok(id).put("experience", backend.earn(teacher, 7, 1, 5));
		}
		JSONObject post = find("posts", "uiid", r.params.containsKey("topicId") ? r.param("topicId") : r.param("id"));
		if (path.endsWith("/circle/gradeLoopImg")) {
			if (post == null || r.files.isEmpty()) {
				return SchoolServer.fail("404", "动态不存在");
			}
			for (byte[] image : r.files.values()) {
				post.getJSONArray("contentPic").put(server.store(image, ".jpg"));
			}
			return SchoolServer.ok(null).put("experience", "0,0");
		}
		if (path.contains("/circle/") && post == null) {
			return SchoolServer.fail("404", "动态不存在");
		}
		if (path.endsWith("/circle/gradeLoopDel")) {
			if (!post.getString("pubUserid").equals(teaid) && !isMaster(teacher, post.getString("classId"))) {
				return SchoolServer.fail("403", "没有权限");
			}
			backend.remove("posts", post);
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/circle/reviewLikeSend")) {
			JSONArray likes = post.getJSONArray("likes");
			for (int i = likes.length() - 1; i >= 0; i--) {
				if (likes.getJSONObject(i).getString("reviewUserid").equals(teaid)) {
					likes.remove(i);
				}
			}
			if ("1".equals(r.param("type"))) {
				likes.put(new JSONObject().put("reviewType", "3").put("reviewUserid", teaid).put("name", teacher.getString("teaName")));
			}
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/circle/studentGradeLoopLike")) {
			return SchoolServer.ok(post.getJSONArray("likes"));
		}
		if (path.endsWith("/circle/gradeLoopReviewSend")) {
			JSONArray reviews = post.getJSONArray("reviews");
			JSONObject answered = find(reviews, "uiid", r.param("preId"));
			reviews.put(new JSONObject().put("uiid", post.getString("uiid") + "r" + (reviews.length() + 1)).put("reviewUserid", teaid)
					.put("name", teacher.getString("teaName")).put("reviewContent", r.param("content"))
					.put("preReviewName", answered == null ? "" : answered.getString("name")));
			return SchoolServer.ok(null);
		}
		if (path.endsWith("/circle/studentGradeLoopReview")) {
			return SchoolServer.ok(post.getJSONArray("reviews"));
		}
		return null;
	}

	/** Whether the teacher heads the class (the class list's note "1"). */
	private static boolean isMaster(JSONObject teacher, String classId) throws JSONException {
		JSONArray classes = teacher.getJSONArray("classes");
		for (int i = 0; i < classes.length(); i++) {
			if (classes.getJSONObject(i).getString("id").equals(classId)) {
				return "1".equals(classes.getJSONObject(i).getString("note"));
			}
		}
		return false;
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		return find(SchoolServer.array(state, list), key, value);
	}

	private static JSONObject find(JSONArray all, String key, String value) throws JSONException {
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString(key).equals(value)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}
}
