package server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Accounts: log in, member sync.
 */
public class AccountRoutes {

	private final BackendServer server;
	private final Store store;

	public AccountRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
	}

	public void register() {
		server.route("api/user/login", this::login);
		server.route("web/users/login_sync", this::loginSync);
	}

	/** A user by log-in name: the name itself, the phone or the e-mail. */
	JsonObject user(String name) {
		for (String field : new String[] { "user_name", "phone_mob", "email" }) {
			JsonObject user = name.isEmpty() ? null : store.find("users", field, name);
			if (user != null) {
				return user;
			}
		}
		return null;
	}

	private JsonObject login(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject user = user(Store.text(items, "user_name"));
		if (user == null || !Store.text(user, "password").equals(Store.text(items, "password"))) {
			return BackendServer.fail("用户名或密码错误");
		}
		String uid = Store.text(user, "user_id");
		String token = UUID.randomUUID().toString();
		store.tokens.put(token, uid);
		JsonObject data = new JsonObject();
		for (String field : new String[] { "user_id", "real_name", "phone_mob", "email", "photo" }) {
			data.addProperty(field, Store.text(user, field));
		}
		JsonObject answer = BackendServer.ok("登录成功", data);
		answer.addProperty("user_id", uid);
		answer.addProperty("oauth_token", token);
		answer.addProperty("refresh_token", UUID.randomUUID().toString());
		return answer;
	}

	/** Takes the member's name, mobile, avatar and e-mail as the app knows them. */
	private JsonObject loginSync(BackendServer.Request request) {
		JsonObject user = store.find("users", "user_id", request.get("memberId"));
		if (user == null) {
			return BackendServer.result(false, "会员不存在");
		}
		user.addProperty("real_name", request.get("trueName"));
		user.addProperty("phone_mob", request.get("mobile"));
		user.addProperty("photo", request.get("avatar"));
		user.addProperty("email", "null".equals(request.get("email")) ? "" : request.get("email"));
		user.addProperty("sync_time", request.get("timestamp"));
		return BackendServer.result(true, "同步成功");
	}
}
