package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * The home tab and the personal centre: the ads of one position (the banner pictures and the
 * recommended meetings, teachers and venues, each joined with its current row) and the member's
 * online-shop state. Tables: banners (position, ad_type 1 = a link, link (a page on this server),
 * pic, and meeting_id, teacher_id or space_id), shops, meetings, teachers and spaces (read).
 */
public class HomeRoutes {

	private final BackendServer server;
	private final Store store;

	public HomeRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("web/ads/list", this::ads);
		server.route("api/member/shop_info", this::shopInfo);
	}

	/** The ads of adPosition (of adType when given), in table order, paged. */
	private JsonObject ads(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject banner : store.where("banners", "position", request.get("adPosition"))) {
			if (!request.get("adType").isEmpty() && !request.get("adType").equals(Store.text(banner, "ad_type"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("ad_type", ShopRoutes.number(banner, "ad_type"));
			row.addProperty("link", Store.text(banner, "link").isEmpty() ? "" : server.address() + "/" + Store.text(banner, "link"));
			row.addProperty("pic", Store.text(banner, "pic").isEmpty() ? "" : server.address() + "/" + Store.text(banner, "pic"));
			join(row, "meeting", store.find("meetings", "id", Store.text(banner, "meeting_id")));
			join(row, "teacher", store.find("teachers", "member_id", Store.text(banner, "teacher_id")));
			join(row, "space", store.find("spaces", "id", Store.text(banner, "space_id")));
			rows.add(row);
		}
		return ShopRoutes.page(rows, request);
	}

	private static void join(JsonObject row, String name, JsonObject joined) {
		if (joined != null) {
			row.add(name, joined);
		}
	}

	/** The state of the member's online-shop application (0 pending, 1 open); ret 0 when none. */
	private JsonObject shopInfo(BackendServer.Request request) {
		JsonObject shop = store.find("shops", "uid", Store.text(request.items(), "uid"));
		if (shop == null) {
			return BackendServer.fail("未申请网店");
		}
		JsonObject data = new JsonObject();
		data.addProperty("status", Store.text(shop, "status"));
		return BackendServer.ok("", data);
	}
}
