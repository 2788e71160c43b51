package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * Teachers, venue providers and online shops: their applications (kept pending, status "0", until
 * the data approves them with "1"), a provider's own venues, the meetings a teacher or a venue
 * applied to, and the invitations they received with the answers to them. Tables: teachers,
 * spaces, categories, invites (shared with TeacherRoutes), space_applies, space_meetings,
 * teacher_meetings, shops; meetings and regions are read.
 */
public class ProviderRoutes {

	private final BackendServer server;
	private final Store store;

	public ProviderRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("web/member/teacher_apply", this::applyTeacher);
		server.route("web/member/space_apply", this::applySpace);
		server.route("web/spaces/create", this::createSpace);
		server.route("web/member/spaces", this::mySpaces);
		server.route("web/member/space_meetings", this::spaceMeetings);
		server.route("web/member/space_cancel", this::cancelSpaceMeeting);
		server.route("web/member/teacher_meetings", this::teacherMeetings);
		server.route("web/member/invites", this::invites);
		server.route("web/member/invite_handle", this::handleInvite);
		server.route("api/member/shop_apply", this::applyShop);
	}

	/** The member's teacher and venue-provider states for users/info: 1 approved, 0 pending, -1 none. */
	static void applyStates(Store store, JsonObject user, JsonObject info) {
		String uid = Store.text(user, "user_id");
		info.addProperty("apply_tea", state(store.find("teachers", "member_id", uid)));
		info.addProperty("apply_space", state(store.find("space_applies", "member_id", uid)));
	}

	private static int state(JsonObject application) {
		return application == null ? -1 : "1".equals(Store.text(application, "status")) ? 1 : 0;
	}

	private JsonObject user(String uid) {
		return uid.isEmpty() ? null : store.find("users", "user_id", uid);
	}

	/** Region names of comma-separated ids, joined as the app shows them. */
	private String regionNames(String ids) {
		StringBuilder names = new StringBuilder();
		for (String id : ids.split(",")) {
			JsonObject region = store.find("regions", "region_id", id);
			names.append(region == null ? "" : Store.text(region, "region_name"));
		}
		return names.toString();
	}

	/** Ids of the named categories of one list (names comma-separated). */
	private String categoryIds(String identifier, String names) {
		List<String> ids = new ArrayList<String>();
		for (JsonObject row : store.where("categories", "identifier", identifier)) {
			for (String name : names.split(",")) {
				if (Store.text(row, "name").equals(name)) {
					ids.add(Store.text(row, "id"));
				}
			}
		}
		return String.join(",", ids);
	}

	private String categoryName(String id) {
		JsonObject row = store.find("categories", "id", id);
		return row == null ? "" : Store.text(row, "name");
	}

	/** A teacher application: a teachers row waiting for approval (status "0"). */
	private JsonObject applyTeacher(BackendServer.Request request) {
		JsonObject user = user(request.get("memberId"));
		if (user == null) {
			return BackendServer.result(false, "会员不存在");
		}
		for (String field : new String[] { "specialistAreas", "industry", "courses", "serviceArea", "mobile", "desc", "photo" }) {
			if (request.get(field).trim().isEmpty()) {
				return BackendServer.result(false, "资料不完整");
			}
		}
		if (store.find("teachers", "member_id", request.get("memberId")) != null && !"1".equals(request.get("isedit"))) {
			return BackendServer.result(false, "您已经申请过讲师");
		}
		JsonObject row = new JsonObject();
		row.addProperty("member_id", request.get("memberId"));
		row.addProperty("status", "0");
		row.addProperty("name", Store.text(user, "real_name"));
		row.addProperty("photo", request.get("photo"));
		row.addProperty("mobile", request.get("mobile"));
		row.addProperty("qq", request.get("qq"));
		row.addProperty("industry", categoryIds("schy", request.get("industry")));
		row.addProperty("industry_name", request.get("industry"));
		row.addProperty("specialist_areas_name", request.get("specialistAreas"));
		row.addProperty("courses", request.get("courses"));
		row.addProperty("word_desc", request.get("wordDesc"));
		row.addProperty("service_area_name", request.get("serviceArea"));
		row.addProperty("area_name", regionNames(request.get("areaId")));
		row.addProperty("education_name", request.get("education"));
		row.addProperty("profession", request.get("profession"));
		row.addProperty("school", request.get("school"));
		row.addProperty("desc", request.get("desc"));
		row.addProperty("training_expe", request.get("trainingExpe").isEmpty() ? "[]" : request.get("trainingExpe"));
		row.addProperty("meeting_count", 0);
		row.addProperty("good_comment", 0);
		row.addProperty("add_time", ShopRoutes.now());
		store.table("teachers").add(row);
		return BackendServer.result(true, "申请已提交，请等待审核");
	}

	/** A venue-provider application, pending (status "0") until approved. */
	private JsonObject applySpace(BackendServer.Request request) {
		if (user(request.get("memberId")) == null) {
			return BackendServer.result(false, "会员不存在");
		}
		if (request.get("areaId").isEmpty() || request.get("specialty").trim().isEmpty()) {
			return BackendServer.result(false, "资料不完整");
		}
		if (store.find("space_applies", "member_id", request.get("memberId")) != null) {
			return BackendServer.result(false, "您已经申请过了");
		}
		JsonObject row = new JsonObject();
		row.addProperty("member_id", request.get("memberId"));
		row.addProperty("area_id", request.get("areaId"));
		row.addProperty("area_name", regionNames(request.get("areaId")));
		row.addProperty("specialty", request.get("specialty"));
		row.addProperty("status", "0");
		row.addProperty("add_time", ShopRoutes.now());
		store.insert("space_applies", "id", row);
		return BackendServer.result(true, "申请已提交，请等待审核");
	}

	/** An approved provider's new venue; it waits for review (status 0) before the venue list shows it. */
	private JsonObject createSpace(BackendServer.Request request) {
		JsonObject user = user(request.get("memberId"));
		if (user == null || state(store.find("space_applies", "member_id", request.get("memberId"))) != 1) {
			return BackendServer.result(false, "您还不是场地提供者");
		}
		JsonObject pics = JsonParser.parseString(request.get("pic1").isEmpty() ? "{}" : request.get("pic1")).getAsJsonObject();
		for (String field : new String[] { "address", "areaSize", "storey", "peopleNum", "parkingSpace" }) {
			if (request.get(field).trim().isEmpty() || pics.size() == 0) {
				return BackendServer.result(false, "资料不完整");
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("status", "0");
		row.addProperty("member_id", request.get("memberId"));
		row.addProperty("member_name", Store.text(user, "real_name"));
		row.addProperty("member_mobile", Store.text(user, "phone_mob"));
		row.addProperty("space_type", request.get("spaceType"));
		row.addProperty("space_type_name", categoryName(request.get("spaceType")));
		row.addProperty("area_id", request.get("areaId"));
		row.addProperty("area_name", regionNames(request.get("areaId")));
		row.addProperty("address", request.get("address"));
		row.addProperty("area_size", request.get("areaSize"));
		row.addProperty("storey", request.get("storey"));
		row.addProperty("people_num", request.get("peopleNum"));
		row.addProperty("parking_space", request.get("parkingSpace"));
		for (String[] flag : new String[][] { { "havePillar", "have_pillar" }, { "haveWifi", "have_wifi" }, { "haveSound", "have_sound" },
				{ "haveProjection", "have_projection" }, { "hotel", "hotel" }, { "hotels", "hotels" } }) {
			row.addProperty(flag[1], "1".equals(request.get(flag[0])) ? 1 : 0);
		}
		row.addProperty("landmark", request.get("landmark"));
		row.addProperty("purposes", categoryIds("gongfeng_space_uses", request.get("purposes")));
		row.addProperty("purposes_name", request.get("purposes"));
		row.addProperty("bus_lines", request.get("busLines"));
		row.addProperty("facilities", request.get("facilities"));
		JsonArray detail = new JsonArray();
		for (String key : pics.keySet()) {
			JsonObject pic = new JsonObject();
			pic.addProperty("url", pics.get(key).getAsString().replace(server.address() + "/", ""));
			detail.add(pic);
		}
		row.addProperty("pic", pics.get(pics.keySet().iterator().next()).getAsString());
		row.add("detail_pic", detail);
		row.addProperty("meeting_count", 0);
		row.addProperty("addtime", ShopRoutes.now());
		store.insert("spaces", "id", row);
		return BackendServer.result(true, "添加成功");
	}

	/** The member's own venues, whatever their review state, newest first. */
	private JsonObject mySpaces(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>(store.where("spaces", "member_id", request.get("memberId")));
		java.util.Collections.reverse(rows);
		return ShopRoutes.page(rows, request);
	}

	/** A row with its meeting under "meetings" (null when the meeting is gone). */
	private JsonObject withMeeting(JsonObject row) {
		JsonObject copy = row.deepCopy();
		copy.add("meetings", store.find("meetings", "id", Store.text(row, "meeting_id")));
		return copy;
	}

	/** Meetings a member's venue applied to: status 0 applying, 1 agreed, 2 done; meeting_status filters the meeting. */
	private JsonObject spaceMeetings(BackendServer.Request request) {
		return applications("space_meetings", request);
	}

	/** Meetings a teacher applied to: status 0 waiting, 1 succeeded; meeting_status 0 preparing, 1 held. */
	private JsonObject teacherMeetings(BackendServer.Request request) {
		return applications("teacher_meetings", request);
	}

	private JsonObject applications(String table, BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.where(table, "member_id", request.get("member_id"))) {
			JsonObject meeting = store.find("meetings", "id", Store.text(row, "meeting_id"));
			String meetingStatus = meeting == null ? "" : Store.text(meeting, "status");
			if (Store.text(row, "status").equals(request.get("status"))
					&& (request.get("meeting_status").isEmpty() || request.get("meeting_status").equals(meetingStatus))) {
				rows.add(withMeeting(row));
			}
		}
		return ShopRoutes.page(rows, request);
	}

	/** Withdraws a venue's pending application to a meeting. */
	private JsonObject cancelSpaceMeeting(BackendServer.Request request) {
		JsonObject row = store.find("space_meetings", "id", request.get("spaceId"));
		if (row == null || !Store.text(row, "member_id").equals(request.get("memberId"))
				|| !Store.text(row, "meeting_id").equals(request.get("meetingId")) || !"0".equals(Store.text(row, "status"))) {
			return BackendServer.result(false, "取消失败");
		}
		store.table("space_meetings").remove(row);
		return BackendServer.result(true, "取消成功");
	}

	/**
	 * Invitations by the organiser who sent them (storeId) or the member invited (invitees), of one
	 * type (1 teacher, 2 venue) and status (1 waiting, 2 agreed, 3 refused; 0 or none: all), with
	 * the meeting's name, picture, times and state and the venue or teacher invited.
	 */
	private JsonObject invites(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject invite : store.rows("invites")) {
			String status = request.get("inviteStatus");
			if (Store.text(invite, "invite_type").equals(request.get("inviteType"))
					&& (request.get("storeId").isEmpty() || Store.text(invite, "store_id").equals(request.get("storeId")))
					&& (request.get("invitees").isEmpty() || Store.text(invite, "invitees").equals(request.get("invitees")))
					&& (status.isEmpty() || "0".equals(status) || Store.text(invite, "status").equals(status))) {
				rows.add(inviteItem(invite));
			}
		}
		return ShopRoutes.page(rows, request);
	}

	private JsonObject inviteItem(JsonObject invite) {
		JsonObject item = invite.deepCopy();
		item.addProperty("status", ShopRoutes.number(invite, "status"));
		JsonObject meeting = store.find("meetings", "id", Store.text(invite, "meeting_id"));
		if (meeting != null) {
			item.addProperty("meeting_name", Store.text(meeting, "name"));
			item.addProperty("meeting_pic", Store.text(meeting, "pic"));
			item.addProperty("meeting_start_time", Store.text(meeting, "start_time"));
			item.addProperty("meeting_end_time", Store.text(meeting, "end_time"));
			item.addProperty("meeting_status", ShopRoutes.number(meeting, "status"));
		}
		JsonObject organiser = store.find("users", "user_id", Store.text(invite, "store_id"));
		item.addProperty("store_name", organiser == null ? "" : Store.text(organiser, "real_name"));
		JsonObject space = store.find("spaces", "id", Store.text(invite, "space_id"));
		if (space != null) {
			// the organizer's list reads the invitation's state and time from the venue it carries
			JsonObject copy = space.deepCopy();
			copy.addProperty("status", ShopRoutes.number(invite, "status"));
			copy.addProperty("addtime", Store.text(invite, "add_time"));
			item.add("space", copy);
		}
		JsonObject teacher = store.find("teachers", "member_id", Store.text(invite, "invitees"));
		if (teacher != null && "1".equals(Store.text(invite, "invite_type"))) {
			item.add("teacher", teacher);
		}
		return item;
	}

	/** The invited member agrees (the meeting then has its venue or teacher) or refuses a waiting invitation. */
	private JsonObject handleInvite(BackendServer.Request request) {
		JsonObject invite = store.find("invites", "id", request.get("inviteId"));
		String type = request.get("type");
		if (invite == null || !Store.text(invite, "invitees").equals(request.get("memberId"))
				|| !"1".equals(Store.text(invite, "status")) || !("agree".equals(type) || "refusal".equals(type))) {
			return BackendServer.result(false, "操作失败");
		}
		invite.addProperty("status", "agree".equals(type) ? "2" : "3");
		if ("agree".equals(type)) {
			invite.addProperty("agree_time", ShopRoutes.now());
			JsonObject meeting = store.find("meetings", "id", Store.text(invite, "meeting_id"));
			if (meeting != null) {
				meeting.addProperty("2".equals(Store.text(invite, "invite_type")) ? "have_addr" : "have_teacher", "1");
			}
		}
		return BackendServer.result(true, "操作成功");
	}

	/** An online-shop application with its business licence, pending review (status 0). */
	private JsonObject applyShop(BackendServer.Request request) {
		JsonObject items = request.items();
		if (user(Store.text(items, "uid")) == null) {
			return BackendServer.fail("会员不存在");
		}
		for (String field : new String[] { "shop_name", "linkman", "address", "tel", "license", "products", "region_id" }) {
			if (Store.text(items, field).trim().isEmpty()) {
				return BackendServer.fail("资料不完整");
			}
		}
		if (store.find("shops", "uid", Store.text(items, "uid")) != null) {
			return BackendServer.fail("您已经申请过网店");
		}
		items.addProperty("status", "0");
		items.addProperty("add_time", ShopRoutes.now());
		store.insert("shops", "id", items);
		return BackendServer.ok("申请已提交，请等待审核", null);
	}
}
