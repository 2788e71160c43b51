package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * Teachers, venues and their choice lists, and the invitations a meeting's organiser sends to a
 * teacher or a venue. Tables: teachers, spaces, categories, invites (and meetings, read only).
 */
public class TeacherRoutes {

	private final BackendServer server;
	private final Store store;

	public TeacherRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("web/teachers/list", this::teachers);
		server.route("web/spaces/list", this::spaces);
		server.route("api/category/list", this::categories);
		server.route("web/member/invite_create", this::createInvite);
	}

	/**
	 * One teacher by member id (id), or the teachers the list shows (not those whose application
	 * waits, status "0"): by industry id, by specialist area name, sorted by meetings or good
	 * comments.
	 */
	private JsonObject teachers(BackendServer.Request request) {
		if (!request.get("id").isEmpty()) {
			return ShopRoutes.page(store.where("teachers", "member_id", request.get("id")), request);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : listed("teachers")) {
			if ((request.get("industry").isEmpty() || Store.text(row, "industry").equals(request.get("industry")))
					&& Store.text(row, "specialist_areas_name").contains(request.get("specialistAreas"))) {
				rows.add(row);
			}
		}
		String sort = "mettingNum".equals(request.get("sort")) ? "meeting_count"
				: "goodComment".equals(request.get("sort")) ? "good_comment" : null;
		if (sort != null) {
			final String field = sort;
			rows.sort(Comparator.comparingInt((JsonObject row) -> ShopRoutes.number(row, field)).reversed());
		}
		return ShopRoutes.page(rows, request);
	}

	/**
	 * One venue by id, its pictures' urls as full addresses, or the venues the list shows: by type
	 * (spaceType) or use (spacePurpose, one of the venue's comma-separated purposes).
	 */
	private JsonObject spaces(BackendServer.Request request) {
		if (!request.get("id").isEmpty()) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject row : store.where("spaces", "id", request.get("id"))) {
				JsonObject space = row.deepCopy();
				if (space.has("detail_pic")) {
					server.fullUrls(space.getAsJsonArray("detail_pic"));
				}
				found.add(space);
			}
			return ShopRoutes.page(found, request);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : listed("spaces")) {
			if ((request.get("spaceType").isEmpty() || Store.text(row, "space_type").equals(request.get("spaceType")))
					&& (request.get("spacePurpose").isEmpty()
							|| Arrays.asList(Store.text(row, "purposes").split(",")).contains(request.get("spacePurpose")))) {
				rows.add(row);
			}
		}
		return ShopRoutes.page(rows, request);
	}

	private List<JsonObject> listed(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.rows(table)) {
			if (!"0".equals(Store.text(row, "status"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** A choice list by its identifier (schy industries, scly areas, xueli degrees, venue types and uses). */
	private JsonObject categories(BackendServer.Request request) {
		JsonArray rows = new JsonArray();
		for (JsonObject row : store.where("categories", "identifier", Store.text(request.items(), "identifier"))) {
			JsonObject category = new JsonObject();
			category.addProperty("id", Store.text(row, "id"));
			category.addProperty("name", Store.text(row, "name"));
			rows.add(category);
		}
		return BackendServer.ok("", rows);
	}

	/**
	 * Invites a teacher (memberId) or, with spaceId, a venue to a meeting in preparation that the
	 * inviter (storeId) organises. "error" when the meeting already has one; other failures, this
	 * one already invited among them, answer "fail" with a message.
	 */
	private JsonObject createInvite(BackendServer.Request request) {
		boolean space = !request.get("spaceId").isEmpty();
		JsonObject meeting = store.find("meetings", "id", request.get("meetingId"));
		if (meeting == null || !"0".equals(Store.text(meeting, "status"))
				|| !Store.text(meeting, "member_id").equals(request.get("storeId"))) {
			return fail("只能邀请到您自己筹备中的会议");
		}
		JsonObject invited = space ? store.find("spaces", "id", request.get("spaceId"))
				: store.find("teachers", "member_id", request.get("memberId"));
		if (invited == null || !Store.text(invited, "member_id").equals(request.get("memberId"))) {
			return fail(space ? "场地不存在" : "讲师不存在");
		}
		if ("1".equals(Store.text(meeting, space ? "have_addr" : "have_teacher"))) {
			return BackendServer.result(false, space ? "该会议已经有场地" : "该会议已经有讲师");
		}
		String type = space ? "2" : "1";
		for (JsonObject invite : store.where("invites", "meeting_id", request.get("meetingId"))) {
			if (Store.text(invite, "invite_type").equals(type) && Store.text(invite, "invitees").equals(request.get("memberId"))
					&& Store.text(invite, "space_id").equals(request.get("spaceId"))
					&& ("1".equals(Store.text(invite, "status")) || "2".equals(Store.text(invite, "status")))) {
				return fail("已经邀请过了");
			}
		}
		JsonObject invite = new JsonObject();
		invite.addProperty("invite_type", type);
		invite.addProperty("scenario", request.get("scenario"));
		invite.addProperty("store_id", request.get("storeId"));
		invite.addProperty("meeting_id", request.get("meetingId"));
		invite.addProperty("invitees", request.get("memberId"));
		invite.addProperty("space_id", request.get("spaceId"));
		invite.addProperty("status", "1");
		invite.addProperty("add_time", ShopRoutes.now());
		invite.addProperty("agree_time", "");
		store.insert("invites", "id", invite);
		return BackendServer.result(true, "邀请已发出");
	}

	private static JsonObject fail(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", "fail");
		answer.addProperty("message", message);
		return answer;
	}
}
