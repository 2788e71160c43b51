package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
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
	}

	List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : store.table(table)) {
			rows.add(row.getAsJsonObject());
		}
		return rows;
	}

	/** Meetings of one status (all when none), in one city when areaId is given, newest first; paged. */
	private JsonObject meetings(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : ShopRoutes.sorted(rows("meetings"), "id", "DESC")) {
			if ((request.get("status").isEmpty() || Store.text(row, "status").equals(request.get("status")))
					&& (request.get("areaId").isEmpty() || Store.text(row, "area_id").equals(request.get("areaId")))) {
				rows.add(row);
			}
		}
		return ShopRoutes.page(rows, request);
	}
}
