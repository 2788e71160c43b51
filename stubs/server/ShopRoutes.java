package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * Work points and the voucher shop: products and exchanges, the work-point log, voucher-product
 * orders and their payment string, delivery addresses, regions and shipment tracking.
 */
public class ShopRoutes {

	private final BackendServer server;
	private final Store store;

	public ShopRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("web/products/list", this::products);
		server.route("web/products/view", this::product);
		server.route("web/products/buy", this::buy);
		server.route("web/users/info", this::userInfo);
		server.route("web/users/workpoint_log", this::workpointLog);
		server.route("web/member/exch_orders", this::exchangeOrders);
		server.route("web/member/ticket_create", this::createOrder);
		server.route("web/member/ticket_pay", this::payOrder);
		server.route("web/member/ticket_delete", this::deleteOrder);
		server.route("web/member/ticket_orders", this::orders);
		server.route("api/member/address", this::addresses);
		server.route("api/member/address_save", this::saveAddress);
		server.route("api/member/address_delete", this::deleteAddress);
		server.route("api/regions/children", this::regions);
		server.route("api/member/express", this::express);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int number(JsonObject row, String field) {
		String text = Store.text(row, field);
		return text.isEmpty() ? 0 : Integer.parseInt(text);
	}

	/** One page of rows (pages from 1, pageSize rows) under items, with _meta.totalCount. */
	static JsonObject page(List<JsonObject> rows, BackendServer.Request request) {
		int pages = request.get("pages").isEmpty() ? 1 : Integer.parseInt(request.get("pages"));
		int size = request.get("pageSize").isEmpty() ? 10 : Integer.parseInt(request.get("pageSize"));
		int from = Math.min(rows.size(), (pages - 1) * size);
		JsonObject answer = new JsonObject();
		answer.add("items", BackendServer.array(rows.subList(from, Math.min(rows.size(), from + size))));
		JsonObject meta = new JsonObject();
		meta.addProperty("totalCount", rows.size());
		answer.add("_meta", meta);
		return answer;
	}

	/** Newest first by a numeric id (ordersType DESC), else oldest first. */
	static List<JsonObject> sorted(List<JsonObject> rows, final String idField, String ordersType) {
		List<JsonObject> copy = new ArrayList<JsonObject>(rows);
		Comparator<JsonObject> byId = Comparator.comparingInt(row -> number(row, idField));
		copy.sort("DESC".equals(ordersType) ? byId.reversed() : byId);
		return copy;
	}

	private JsonObject error(String message) {
		return BackendServer.result(false, message);
	}

	// Products and exchanges

	private JsonObject products(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.where("products", "types", request.get("types"))) {
			if (request.get("status").isEmpty() || Store.text(row, "status").equals(request.get("status"))) {
				rows.add(row);
			}
		}
		return page(sorted(rows, "id", request.get("ordersType")), request);
	}

	private JsonObject product(BackendServer.Request request) {
		JsonObject product = store.find("products", "id", request.get("id"));
		return product == null ? error("产品不存在") : product;
	}

	/** Exchanges a product for the work points and vouchers it costs; an order pays it out by periods. */
	private JsonObject buy(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", request.get("memberId"));
		JsonObject product = store.find("products", "id", request.get("productId"));
		if (user == null || product == null) {
			return error("产品不存在");
		}
		int workpoint = number(product, "workpoint");
		int ticket = number(product, "workpoint_ticket");
		if (number(product, "stock") < 1) {
			return error("库存不足");
		}
		if (number(user, "workpoint") < workpoint || number(user, "workpoint_ticket") < ticket) {
			return error("工分不足");
		}
		user.addProperty("workpoint", number(user, "workpoint") - workpoint);
		user.addProperty("workpoint_ticket", number(user, "workpoint_ticket") - ticket);
		product.addProperty("stock", number(product, "stock") - 1);
		JsonObject order = new JsonObject();
		order.addProperty("uid", Store.text(user, "user_id"));
		order.addProperty("orderno", "E" + store.newId());
		order.addProperty("protype", number(product, "types"));
		order.addProperty("money", String.valueOf(number(product, "per_money") * number(product, "periods")));
		order.addProperty("periods", Store.text(product, "periods"));
		order.addProperty("current_periods", "0");
		order.addProperty("status", 0);
		order.addProperty("addtime", now());
		store.insert("exch_orders", "id", order);
		JsonObject log = new JsonObject();
		log.addProperty("uid", Store.text(user, "user_id"));
		log.addProperty("types", "0");
		log.addProperty("types_name", "工分兑换");
		log.addProperty("out", String.valueOf(workpoint));
		log.addProperty("in", "0");
		log.addProperty("desc", "兑换订单" + Store.text(order, "orderno"));
		log.addProperty("addtime", now());
		store.insert("workpoint_log", "id", log);
		return BackendServer.result(true, "兑换成功");
	}

	private JsonObject userInfo(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", request.get("memberId"));
		if (user == null) {
			return error("会员不存在");
		}
		JsonObject info = new JsonObject();
		for (String field : new String[] { "user_id", "real_name", "workpoint", "workpoint_ticket", "apply_org" }) {
			info.addProperty(field, Store.text(user, field));
		}
		if (!user.has("apply_org")) { // never applied as organizer
			info.addProperty("apply_org", -1);
		}
		ProviderRoutes.applyStates(store, user, info);
		// the member's roles: 1 teacher, 2 organizer, 3 venue provider, each once approved
		List<String> types = new ArrayList<String>();
		String[] approved = { "apply_tea", "apply_org", "apply_space" };
		for (int i = 0; i < approved.length; i++) {
			if ("1".equals(Store.text(info, approved[i]))) {
				types.add(String.valueOf(i + 1));
			}
		}
		info.addProperty("member_type", String.join(",", types));
		return info;
	}

	/** The member's log, newest first; type 1 income, 2 expense; startDate..endDate by day. */
	private JsonObject workpointLog(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String type = request.get("type");
		String start = request.get("startDate");
		String end = request.get("endDate");
		for (JsonObject row : store.where("workpoint_log", "uid", request.get("memberId"))) {
			boolean out = "0".equals(Store.text(row, "types"));
			String day = Store.text(row, "addtime").substring(0, 10);
			if (("1".equals(type) && out) || ("2".equals(type) && !out)
					|| (!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
				continue;
			}
			rows.add(row);
		}
		rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "addtime")).reversed());
		return page(rows, request);
	}

	private JsonObject exchangeOrders(BackendServer.Request request) {
		return page(sorted(store.where("exch_orders", "uid", request.get("memberId")), "id", "DESC"), request);
	}

	// Voucher-product orders

	private JsonObject createOrder(BackendServer.Request request) {
		JsonObject product = store.find("products", "id", request.get("proid"));
		JsonObject address = store.find("addresses", "addr_id", request.get("addressId"));
		if (product == null) {
			return error("产品不存在");
		}
		if (address == null || !Store.text(address, "uid").equals(request.get("uid"))) {
			return error("请选择收货地址");
		}
		int count = request.get("buycount").matches("\\d+") ? Integer.parseInt(request.get("buycount")) : 0;
		if (count < 1 || count > number(product, "stock")) {
			return error("购买件数不能大于库存数量");
		}
		product.addProperty("stock", number(product, "stock") - count);
		JsonObject order = new JsonObject();
		order.addProperty("uid", request.get("uid"));
		order.addProperty("orderno", "T" + store.newId());
		order.addProperty("proid", Store.text(product, "id"));
		order.addProperty("productUrl", Store.text(product, "pic"));
		order.addProperty("product_name", Store.text(product, "name"));
		order.addProperty("gift", String.valueOf(number(product, "gift") * count));
		order.addProperty("price", Store.text(product, "price"));
		order.addProperty("buycount", String.valueOf(count));
		order.addProperty("order_price", String.format("%.2f", Double.parseDouble(Store.text(product, "price")) * count));
		order.addProperty("status", "0");
		order.addProperty("consignee", Store.text(address, "consignee"));
		order.addProperty("mobile", Store.text(address, "phone_mob"));
		order.addProperty("address", Store.text(address, "region_name") + Store.text(address, "address"));
		order.addProperty("create_time", now());
		order.addProperty("pay_time", "");
		store.insert("orders", "id", order);
		JsonObject data = new JsonObject();
		data.addProperty("orderno", Store.text(order, "orderno"));
		JsonObject answer = BackendServer.result(true, "下单成功");
		answer.add("data", data);
		return answer;
	}

	/** The payment SDK's order string for an unpaid order (the stand-in server holds no merchant key). */
	private JsonObject payOrder(BackendServer.Request request) {
		JsonObject order = store.find("orders", "orderno", request.get("orderNo"));
		if (order == null || !"0".equals(Store.text(order, "status"))) {
			return error("订单不存在或已支付");
		}
		JsonObject data = new JsonObject();
		data.addProperty("sign", "out_trade_no=\"" + Store.text(order, "orderno") + "\"&subject=\""
				+ Store.text(order, "product_name") + "\"&total_fee=\"" + Store.text(order, "order_price")
				+ "\"&payment_type=\"" + request.get("payType") + "\"");
		JsonObject answer = BackendServer.result(true, "");
		answer.add("data", data);
		return answer;
	}

	/** Cancels an unpaid order: it is gone and its stock returns. */
	private JsonObject deleteOrder(BackendServer.Request request) {
		JsonObject order = store.find("orders", "id", request.get("orderId"));
		if (order == null) {
			return error("订单不存在");
		}
		JsonObject product = store.find("products", "id", Store.text(order, "proid"));
		if (product != null && "0".equals(Store.text(order, "status"))) {
			product.addProperty("stock", number(product, "stock") + number(order, "buycount"));
		}
		store.table("orders").remove(order);
		return BackendServer.result(true, "删除成功");
	}

	/** The member's orders, newest first; status is one state or a comma list ("" for all). */
	private JsonObject orders(BackendServer.Request request) {
		List<String> states = Arrays.asList(request.get("status").split(","));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.where("orders", "uid", request.get("memberId"))) {
			if (request.get("status").isEmpty() || states.contains(Store.text(row, "status"))) {
				rows.add(row);
			}
		}
		return page(sorted(rows, "id", request.get("ordersType")), request);
	}

	// Delivery addresses, regions, shipments (the /api host)

	private JsonObject addresses(BackendServer.Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>(store.where("addresses", "uid", Store.text(request.items(), "uid")));
		// 默认地址在前
		rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "is_default")).reversed());
		return BackendServer.ok("", BackendServer.array(rows));
	}

	/** Adds an address, or with addr_id changes the member's own; every field is required. */
	private JsonObject saveAddress(BackendServer.Request request) {
		JsonObject items = request.items();
		String uid = Store.text(items, "uid");
		String[] fields = { "consignee", "phone_mob", "region_id", "region_name", "address", "is_default" };
		for (String field : fields) {
			if (Store.text(items, field).isEmpty()) {
				return BackendServer.fail("收货地址信息不完整");
			}
		}
		if (store.find("users", "user_id", uid) == null) {
			return BackendServer.fail("会员不存在");
		}
		JsonObject address = new JsonObject();
		if (items.has("addr_id")) {
			address = store.find("addresses", "addr_id", Store.text(items, "addr_id"));
			if (address == null || !Store.text(address, "uid").equals(uid)) {
				return BackendServer.fail("收货地址不存在");
			}
		} else {
			address.addProperty("uid", uid);
			store.insert("addresses", "addr_id", address);
		}
		if ("1".equals(Store.text(items, "is_default"))) {
			for (JsonObject other : store.where("addresses", "uid", uid)) {
				other.addProperty("is_default", "0");
			}
		}
		for (String field : fields) {
			address.addProperty(field, Store.text(items, field));
		}
		return BackendServer.ok("保存成功", null);
	}

	private JsonObject deleteAddress(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject address = store.find("addresses", "addr_id", Store.text(items, "add_id"));
		if (address == null || !Store.text(address, "uid").equals(Store.text(items, "uid"))) {
			return BackendServer.fail("收货地址不存在");
		}
		store.table("addresses").remove(address);
		return BackendServer.ok("删除成功", null);
	}

	/** Provinces (no parent_id) or the children of one region; ret 200. */
	private JsonObject regions(BackendServer.Request request) {
		String parent = Store.text(request.items(), "parent_id");
		JsonArray rows = new JsonArray();
		for (JsonObject row : store.where("regions", "parent_id", parent.isEmpty() ? "0" : parent)) {
			JsonObject region = new JsonObject();
			region.addProperty("region_id", Store.text(row, "region_id"));
			region.addProperty("region_name", Store.text(row, "region_name"));
			rows.add(region);
		}
		return BackendServer.ret(200, "", rows);
	}

	/** A shipment by carrier and waybill number, with its traces oldest first. */
	private JsonObject express(BackendServer.Request request) {
		JsonObject items = request.items();
		for (JsonObject row : store.where("shipments", "LogisticCode", Store.text(items, "invoice_no"))) {
			if (Store.text(row, "shipping_id").equals(Store.text(items, "shipping_id"))) {
				return BackendServer.ok("", row);
			}
		}
		return BackendServer.fail("没有物流信息");
	}
}
