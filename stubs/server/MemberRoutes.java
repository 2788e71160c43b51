package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * The member's own data: the profile (name, nick name, region, avatar) read and edited, and the
 * site messages, paged newest first; reading one marks it read (newString "0").
 */
public class MemberRoutes {

	private final BackendServer server;
	private final Store store;

	public MemberRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("api/member/info", this::info);
		server.route("api/member/edit_info", this::editInfo);
		server.route("api/member/messages", this::messages);
		server.route("api/member/message", this::message);
	}

	/** The member's profile; a field never set is answered null (the app shows it as not set). */
	private JsonObject info(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", Store.text(request.items(), "uid"));
		if (user == null) {
			return BackendServer.fail("会员不存在");
		}
		JsonObject data = new JsonObject();
		for (String field : new String[] { "photo", "real_name", "nick_name", "region_name", "region_id", "phone_mob" }) {
			data.add(field, user.has(field) ? user.get(field) : JsonNull.INSTANCE);
		}
		data.addProperty("is_auth", user.has("is_auth") ? Store.text(user, "is_auth") : "0");
		return BackendServer.ok("", data);
	}

	/** Stores the fields the app sends; the photo only when one came (after an upload). */
	private JsonObject editInfo(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject user = store.find("users", "user_id", Store.text(items, "uid"));
		if (user == null) {
			return BackendServer.fail("会员不存在");
		}
		for (String field : new String[] { "photo", "real_name", "nick_name", "region_name", "region_id" }) {
			if (items.has(field)) {
				user.addProperty(field, Store.text(items, field));
			}
		}
		return BackendServer.ok("修改成功", null);
	}

	/** One page of the member's messages, newest first, with total and page_total. */
	private JsonObject messages(BackendServer.Request request) {
		JsonObject items = request.items();
		List<JsonObject> rows = new ArrayList<JsonObject>(store.where("messages", "uid", Store.text(items, "uid")));
		rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "add_time")).reversed());
		return BackendServer.dataPage(rows, Integer.parseInt(Store.text(items, "page")),
				Integer.parseInt(Store.text(items, "page_size")));
	}

	/** One of the member's messages; reading it marks it read. */
	private JsonObject message(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject row = store.find("messages", "msg_id", Store.text(items, "msg_id"));
		if (row == null || !Store.text(row, "uid").equals(Store.text(items, "uid"))) {
			return BackendServer.fail("消息不存在");
		}
		row.addProperty("newString", "0");
		return BackendServer.ok("", row);
	}
}
