package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * Meetings: lists by status and city, details, listener and organizer sign-up, regions and hot
 * cities, organizer applications and the organizer's own meetings.
 */
public class MeetingRoutes {

	private final BackendServer server;
	private final Store store;

	public MeetingRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("web/meeting/list", this::meetings);
		server.route("web/meeting/view", this::meeting);
		server.route("web/meeting/signup", request -> signUp(request, "listener"));
		server.route("web/meeting/organizer_signup", request -> signUp(request, "organizer"));
		server.route("web/meeting/areas", this::areas);
		server.route("web/meeting/comments", this::comments);
		server.route("web/configs/get", this::config);
		server.route("web/member/organizer_apply", this::applyOrganizer);
		server.route("web/organizers/meetings", this::organizerMeetings);
		server.route("api/member/auth_info", this::authInfo);
	}

	private JsonObject error(String message) {
		return BackendServer.result(false, message);
	}

	/** Meetings of one status (all when none), in one city when areaId is given, newest first; paged. */
	private JsonObject meetings(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : ShopRoutes.sorted(store.rows("meetings"), "id", "DESC")) {
			if ((request.get("status").isEmpty() || Store.text(row, "status").equals(request.get("status")))
					&& (request.get("areaId").isEmpty() || Store.text(row, "area_id").equals(request.get("areaId")))) {
				rows.add(row);
			}
		}
		return ShopRoutes.page(rows, request);
	}

	private JsonObject meeting(BackendServer.Request request) {
		JsonObject meeting = store.find("meetings", "id", request.get("id"));
		return meeting == null ? error("会议不存在") : meeting;
	}

	/**
	 * A listener's sign-up takes a place of a meeting open for sign-up (status 3) while places are
	 * left; an organizer's needs an approved organizer (apply_org 1) and waits for approval (status
	 * 0). One sign-up per member, meeting and role.
	 */
	private JsonObject signUp(BackendServer.Request request, String role) {
		JsonObject user = store.find("users", "user_id", request.get("memberId"));
		JsonObject meeting = store.find("meetings", "id", request.get("meetingId"));
		if (user == null || meeting == null) {
			return error("会议不存在");
		}
		boolean listener = "listener".equals(role);
		if (!listener && ShopRoutes.number(user, "apply_org") != 1) {
			return error("您还不是主办方");
		}
		if (listener && !"3".equals(Store.text(meeting, "status"))) {
			return error("该会议不在报名中");
		}
		for (JsonObject row : store.where("signups", "meeting_id", Store.text(meeting, "id"))) {
			if (Store.text(row, "member_id").equals(Store.text(user, "user_id")) && role.equals(Store.text(row, "role"))) {
				return error("您已报名该会议");
			}
		}
		int enrollment = ShopRoutes.number(meeting, "enrollment");
		if (listener && enrollment >= ShopRoutes.number(meeting, "people")) {
			return error("报名人数已满");
		}
		JsonObject signup = new JsonObject();
		signup.addProperty("meeting_id", Store.text(meeting, "id"));
		signup.addProperty("member_id", Store.text(user, "user_id"));
		signup.addProperty("role", role);
		signup.addProperty("name", request.get("memberName"));
		signup.addProperty("mobile", request.get("memberMobile"));
		signup.addProperty("status", listener ? 1 : 0);
		signup.addProperty("addtime", ShopRoutes.now());
		store.insert("signups", "id", signup);
		if (listener) {
			meeting.addProperty("enrollment", String.valueOf(enrollment + 1));
		}
		return BackendServer.result(true, "报名成功");
	}

	/** A meeting's comments (members' summaries), newest first, with the member's name and photo; paged. */
	private JsonObject comments(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject comment : ShopRoutes.sorted(store.where("meeting_comments", "meeting_id", request.get("meetingId")), "id", "DESC")) {
			JsonObject user = store.find("users", "user_id", Store.text(comment, "member_id"));
			JsonObject row = comment.deepCopy();
			row.addProperty("member_name", user == null ? "" : Store.text(user, "real_name"));
			row.addProperty("memberPic", user == null ? "" : Store.text(user, "photo"));
			rows.add(row);
		}
		return ShopRoutes.page(rows, request);
	}

	/** Provinces, their cities and districts, from the regions table (parent_id 0 = province). */
	private JsonObject areas(BackendServer.Request request) {
		JsonObject answer = new JsonObject();
		answer.add("items", children("0", 3));
		return answer;
	}

	private JsonArray children(String parentId, int depth) {
		JsonArray items = new JsonArray();
		for (JsonObject region : store.where("regions", "parent_id", parentId)) {
			JsonObject item = new JsonObject();
			item.addProperty("id", Store.text(region, "region_id"));
			item.addProperty("name", Store.text(region, "region_name"));
			if (depth > 1) {
				item.add(depth == 3 ? "cities" : "countrys", children(Store.text(region, "region_id"), depth - 1));
			}
			items.add(item);
		}
		return items;
	}

	/** A config value; hot_city: the cities with the most meetings (at most 8), most first. */
	private JsonObject config(BackendServer.Request request) {
		JsonObject answer = new JsonObject();
		if (!"hot_city".equals(request.get("no"))) {
			JsonObject config = store.find("configs", "no", request.get("no"));
			answer.addProperty("values", config == null ? "" : Store.text(config, "values"));
			return answer;
		}
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject meeting : store.rows("meetings")) {
			counts.merge(Store.text(meeting, "area_id"), 1, Integer::sum);
		}
		List<String> ids = new ArrayList<String>(counts.keySet());
		ids.sort((a, b) -> counts.get(b) - counts.get(a));
		JsonArray values = new JsonArray();
		for (String id : ids.subList(0, Math.min(8, ids.size()))) {
			JsonObject region = store.find("regions", "region_id", id);
			JsonObject city = new JsonObject();
			city.addProperty("id", id);
			city.addProperty("name", region == null ? id : Store.text(region, "region_name"));
			values.add(city);
		}
		answer.add("values", values);
		return answer;
	}

	/** Keeps the application for review; the member's apply_org is 0 (pending) until it is approved (1). */
	private JsonObject applyOrganizer(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", request.get("memberId"));
		if (user == null) {
			return error("会员不存在");
		}
		String[] fields = { "areaId", "address", "company", "department", "position", "education", "profession", "school", "specialty" };
		JsonObject apply = new JsonObject();
		apply.addProperty("member_id", Store.text(user, "user_id"));
		for (String field : fields) {
			if (request.get(field).isEmpty()) {
				return error("请填写完整的申请信息");
			}
			apply.addProperty(field, request.get(field));
		}
		if (ShopRoutes.number(user, "apply_org") >= 0 && user.has("apply_org")) {
			return error(ShopRoutes.number(user, "apply_org") == 1 ? "您已是主办方" : "您的申请待审批，请耐心等候！");
		}
		apply.addProperty("addtime", ShopRoutes.now());
		store.insert("organizer_applies", "id", apply);
		user.addProperty("apply_org", 0);
		return BackendServer.result(true, "申请已提交，请等待审批");
	}

	/**
	 * The organizer's sign-ups with their meetings, newest first: status filters the approval,
	 * meeting_status 1 the ended meetings (status 8), 0 the others; "" leaves either open.
	 */
	private JsonObject organizerMeetings(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject signup : ShopRoutes.sorted(store.where("signups", "member_id", request.get("member_id")), "id", "DESC")) {
			JsonObject meeting = store.find("meetings", "id", Store.text(signup, "meeting_id"));
			String ended = "8".equals(Store.text(meeting, "status")) ? "1" : "0";
			if (!"organizer".equals(Store.text(signup, "role"))
					|| !request.get("status").isEmpty() && !request.get("status").equals(Store.text(signup, "status"))
					|| !request.get("meeting_status").isEmpty() && !request.get("meeting_status").equals(ended)) {
				continue;
			}
			int signed = 0;
			for (JsonObject other : store.where("signups", "meeting_id", Store.text(meeting, "id"))) {
				signed += "listener".equals(Store.text(other, "role")) ? 1 : 0;
			}
			JsonObject row = new JsonObject();
			row.addProperty("meeting_id", Store.text(meeting, "id"));
			row.addProperty("meeting_pic", Store.text(meeting, "pic"));
			row.addProperty("meeting_name", Store.text(meeting, "name"));
			row.addProperty("meeting_addr", Store.text(meeting, "address"));
			row.addProperty("meeting_time", Store.text(meeting, "start_time"));
			row.addProperty("addtime", Store.text(signup, "addtime"));
			row.addProperty("status", ShopRoutes.number(signup, "status"));
			row.addProperty("sign_people", String.valueOf(signed));
			row.addProperty("attend_people", Store.text(meeting, "attend"));
			row.addProperty("get_work_point", String.valueOf(ShopRoutes.number(meeting, "member_gf") * ShopRoutes.number(meeting, "attend")));
			rows.add(row);
		}
		return ShopRoutes.page(rows, request);
	}

	/** The member's real-name state (is_auth: 0 none, 1 verified, 2 under review). */
	private JsonObject authInfo(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", Store.text(request.items(), "uid"));
		if (user == null) {
			return BackendServer.fail("会员不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("status", user.has("is_auth") ? Store.text(user, "is_auth") : "0");
		return BackendServer.ok("", data);
	}
}
