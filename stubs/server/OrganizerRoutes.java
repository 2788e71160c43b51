package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * The organizer's tools: the members an organizer recommended and the organizers a member was
 * recommended by, recommending one, the meetings a member signed up for as a listener, and the
 * meeting summaries members write. Tables: recommends, summaries (and users, meetings, signups,
 * read only).
 */
public class OrganizerRoutes {

	private final BackendServer server;
	private final Store store;

	public OrganizerRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("api/member/recommends", this::recommends);
		server.route("web/member/organizer_add", this::addMember);
		server.route("web/member/apply_meetings", this::listenedMeetings);
		server.route("web/meeting/summary", this::writeSummary);
		server.route("web/member/summaries", this::summaries);
	}

	/**
	 * type 1: the members bind_id recommended; type 2: the organizers who recommended bind_id (by
	 * the member's mobile). Each once, as photo, real_name, phone_mob, email; paged by page and
	 * pageSize when given.
	 */
	private JsonObject recommends(BackendServer.Request request) {
		JsonObject items = request.items();
		String bindId = Store.text(items, "bind_id");
		JsonObject me = store.find("users", "user_id", bindId);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<String> seen = new ArrayList<String>();
		for (JsonObject recommend : ShopRoutes.sorted(store.rows("recommends"), "id", "DESC")) {
			boolean members = "1".equals(Store.text(items, "type"));
			if (members ? !Store.text(recommend, "organizer_id").equals(bindId)
					: me == null || !Store.text(recommend, "mobile").equals(Store.text(me, "phone_mob"))) {
				continue;
			}
			String key = members ? Store.text(recommend, "mobile") : Store.text(recommend, "organizer_id");
			if (seen.contains(key)) {
				continue;
			}
			seen.add(key);
			JsonObject user = members ? store.find("users", "phone_mob", key) : store.find("users", "user_id", key);
			JsonObject row = new JsonObject();
			row.addProperty("photo", user == null ? "" : Store.text(user, "photo"));
			row.addProperty("real_name", user == null ? Store.text(recommend, "username") : Store.text(user, "real_name"));
			row.addProperty("phone_mob", user == null ? key : Store.text(user, "phone_mob"));
			row.addProperty("email", user == null ? "" : Store.text(user, "email"));
			rows.add(row);
		}
		int size = Store.text(items, "pageSize").isEmpty() ? Math.max(1, rows.size()) : Integer.parseInt(Store.text(items, "pageSize"));
		int page = Store.text(items, "page").isEmpty() ? 1 : Integer.parseInt(Store.text(items, "page"));
		return BackendServer.dataPage(rows, page, size);
	}

	/** An organizer recommends a person (name, mobile) for one of the meetings; a mobile once per organizer. */
	private JsonObject addMember(BackendServer.Request request) {
		if (store.find("meetings", "id", request.get("meeting_id")) == null) {
			return mobileError("会议不存在");
		}
		for (JsonObject recommend : store.where("recommends", "organizer_id", request.get("member_id"))) {
			if (Store.text(recommend, "mobile").equals(request.get("mobile"))) {
				return mobileError("该手机号已经推荐过了");
			}
		}
		JsonObject recommend = new JsonObject();
		recommend.addProperty("organizer_id", request.get("member_id"));
		recommend.addProperty("meeting_id", request.get("meeting_id"));
		recommend.addProperty("mobile", request.get("mobile"));
		recommend.addProperty("username", request.get("username"));
		recommend.addProperty("addtime", ShopRoutes.now());
		store.insert("recommends", "id", recommend);
		return BackendServer.result(true, "推荐成功");
	}

	/** The app reads an error's message.mobile[0]. */
	private static JsonObject mobileError(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", "error");
		JsonArray mobile = new JsonArray();
		mobile.add(message);
		JsonObject messages = new JsonObject();
		messages.add("mobile", mobile);
		answer.add("message", messages);
		return answer;
	}

	/** The member's listener sign-ups, newest first: status 0 the meetings not ended yet, 1 the ended ones (status 8); paged. */
	private JsonObject listenedMeetings(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject signup : ShopRoutes.sorted(store.where("signups", "member_id", request.get("member_id")), "id", "DESC")) {
			JsonObject meeting = store.find("meetings", "id", Store.text(signup, "meeting_id"));
			String ended = meeting != null && "8".equals(Store.text(meeting, "status")) ? "1" : "0";
			if (meeting == null || !"listener".equals(Store.text(signup, "role")) || !ended.equals(request.get("status"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("meeting_id", Store.text(meeting, "id"));
			row.add("meeting", meeting);
			rows.add(row);
		}
		return ShopRoutes.page(rows, request);
	}

	/** A member's summary of a meeting: text and at least one picture (the uploaded addresses, comma separated). */
	private JsonObject writeSummary(BackendServer.Request request) {
		if (store.find("meetings", "id", request.get("meetingId")) == null) {
			return BackendServer.result(false, "会议不存在");
		}
		if (request.get("word").isEmpty() || request.get("picture").isEmpty()) {
			return BackendServer.result(false, "内容和图片不能为空");
		}
		JsonObject summary = new JsonObject();
		summary.addProperty("meeting_id", request.get("meetingId"));
		summary.addProperty("member_id", request.get("memberId"));
		summary.addProperty("word", request.get("word"));
		summary.addProperty("picture", request.get("picture"));
		summary.addProperty("reply", "");
		summary.addProperty("addtime", ShopRoutes.now());
		store.insert("summaries", "id", summary);
		return BackendServer.result(true, "提交成功");
	}

	/** The member's summaries, newest first, with the member's photo, the meeting's name, pictures and replies; paged. */
	private JsonObject summaries(BackendServer.Request request) {
		JsonObject member = store.find("users", "user_id", request.get("member_id"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject summary : ShopRoutes.sorted(store.where("summaries", "member_id", request.get("member_id")), "id", "DESC")) {
			JsonObject meeting = store.find("meetings", "id", Store.text(summary, "meeting_id"));
			JsonObject row = new JsonObject();
			row.addProperty("memberPic", member == null ? "" : Store.text(member, "photo"));
			row.addProperty("meetingName", meeting == null ? "" : Store.text(meeting, "name"));
			row.addProperty("addtime", Store.text(summary, "addtime"));
			row.addProperty("content", Store.text(summary, "word"));
			row.add("img_pic", list(Store.text(summary, "picture")));
			row.add("reply", list(Store.text(summary, "reply")));
			rows.add(row);
		}
		return ShopRoutes.page(rows, request);
	}

	private static JsonArray list(String commaSeparated) {
		JsonArray array = new JsonArray();
		for (String part : commaSeparated.split(",")) {
			if (!part.isEmpty()) {
				array.add(part);
			}
		}
		return array;
	}
}
