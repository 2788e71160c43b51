/*
 * Registers handlers for the account, settings, help-article and feedback paths on the shared
 * BackendServer; register() must run before any of these paths are reachable. Each handler reads
 * plain form fields or the items JSON from the Request, then reads or edits rows of the shared
 * Store in place. The /api paths answer with ok or fail, and the /web paths with result or their
 * own fields. user() matches a log-in name against user_name, then phone_mob, then email. login
 * puts a fresh random token into store.tokens, and changePassword looks that token up to find its
 * user.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend, which can't be had here (see BackendServer).
 * Accounts: log in, member sync, SMS codes (recorded, not sent), register, password reset and
 * change, phone binding, ID photo upload and real-name applications; settings' config values,
 * help articles and feedback.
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
		server.route("api/sms/send", this::sendCode);
		server.route("api/user/register", this::register);
		server.route("api/user/password", this::resetPassword);
		server.route("web/user/password", this::changePassword);
		server.route("api/member/bind_mobile", this::bindMobile);
		server.route("img/upload", this::upload);
		server.route("api/member/real_name", this::realName);
		server.route("web/configs/value", this::config);
		server.route("api/article/by_alias", this::categoryByAlias);
		server.route("api/article/categories", this::articles);
		server.route("api/feedback/add", this::feedback);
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

	/** Records the code the app made for the phone (template mobile_code); no SMS goes out. */
	private JsonObject sendCode(BackendServer.Request request) {
		JsonObject items = request.items();
		String to = Store.text(items, "emailto");
		JsonObject vars = items.has("template_var") ? items.getAsJsonObject("template_var") : new JsonObject();
		if (to.isEmpty() || Store.text(vars, "code").isEmpty()) {
			return BackendServer.fail("发送失败");
		}
		JsonObject row = new JsonObject();
		row.addProperty("emailto", to);
		row.addProperty("code", Store.text(vars, "code"));
		row.addProperty("template", Store.text(items, "email_template"));
		store.insert("sms", "id", row);
		return BackendServer.ok("发送成功", null);
	}

	private JsonObject register(BackendServer.Request request) {
		JsonObject items = request.items();
		String name = Store.text(items, "user_name");
		if (name.isEmpty() || Store.text(items, "password").isEmpty()) {
			return BackendServer.fail("用户名和密码不能为空");
		}
		if (user(name) != null) {
			return BackendServer.fail("该手机号已注册");
		}
		JsonObject row = new JsonObject();
		row.addProperty("user_name", name);
		row.addProperty("password", Store.text(items, "password"));
		row.addProperty("pay_password", "");
		row.addProperty("phone_mob", name);
		for (String field : new String[] { "email", "real_name", "photo" }) {
			row.addProperty(field, "");
		}
		row.addProperty("workpoint", 0);
		store.insert("users", "user_id", row);
		return BackendServer.ok("注册成功", null);
	}

	/** Forgotten password: the app checked the SMS code; sets the new one. */
	private JsonObject resetPassword(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject user = user(Store.text(items, "username"));
		if (user == null || Store.text(items, "password").isEmpty()) {
			return BackendServer.fail("用户不存在");
		}
		user.addProperty("password", Store.text(items, "password"));
		return BackendServer.ok("密码已重置", null);
	}

	/** Logged-in change of the login (type userpwd) or pay (paypwd) password; answers res_code/res_msg. */
	private JsonObject changePassword(BackendServer.Request request) {
		String uid = store.tokens.get(request.get("oauth_token"));
		JsonObject user = uid == null ? null : store.find("users", "user_id", uid);
		String field = "paypwd".equals(request.get("type")) ? "pay_password" : "password";
		JsonObject answer = new JsonObject();
		if (user == null) {
			answer.addProperty("res_code", "0");
			answer.addProperty("res_msg", "请先登录");
		} else if (!Store.text(user, field).equals(request.get("pswd"))) {
			answer.addProperty("res_code", "0");
			answer.addProperty("res_msg", "原密码错误");
		} else {
			user.addProperty(field, request.get("newpswd"));
			answer.addProperty("res_code", "1");
			answer.addProperty("res_msg", "密码修改成功");
		}
		return answer;
	}

	private JsonObject bindMobile(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject user = store.find("users", "user_id", Store.text(items, "uid"));
		JsonObject holder = store.find("users", "phone_mob", Store.text(items, "mobile"));
		if (user == null) {
			return BackendServer.fail("会员不存在");
		}
		if (holder != null && holder != user) {
			return BackendServer.fail("该手机号已被绑定");
		}
		user.addProperty("phone_mob", Store.text(items, "mobile"));
		return BackendServer.ok("绑定成功", null);
	}

	/** Stores the file part filedata; it is then served at the answered url. */
	private JsonObject upload(BackendServer.Request request) {
		byte[] file = request.files.get("filedata");
		JsonObject answer = new JsonObject();
		if (file == null || file.length == 0) {
			answer.addProperty("state", "ERROR");
			return answer;
		}
		String path = "img/files/" + store.newId() + ".jpg";
		store.files.put(path, file);
		answer.addProperty("state", "SUCCESS");
		answer.addProperty("url", server.address() + "/" + path);
		return answer;
	}

	/** A real-name application: kept for review, the member's is_auth becomes "2" (under review). */
	private JsonObject realName(BackendServer.Request request) {
		JsonObject items = request.items();
		JsonObject user = store.find("users", "user_id", Store.text(items, "uid"));
		for (String field : new String[] { "real_name", "id_card", "card_1", "card_2" }) {
			if (user == null || Store.text(items, field).isEmpty()) {
				return BackendServer.fail("资料不完整");
			}
		}
		items.addProperty("status", "0");
		store.insert("real_names", "id", items);
		user.addProperty("is_auth", "2");
		return BackendServer.ok("提交成功", null);
	}

	private JsonObject config(BackendServer.Request request) {
		JsonObject config = store.find("configs", "no", request.get("no"));
		if (config == null) {
			return BackendServer.result(false, "配置不存在");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("values", server.address() + "/" + Store.text(config, "values")); // a page on this server
		return answer;
	}

	private JsonObject categoryByAlias(BackendServer.Request request) {
		JsonObject category = store.find("article_categories", "identifier", Store.text(request.items(), "identifier"));
		return category == null ? BackendServer.fail("分类不存在") : BackendServer.ok("", category);
	}

	/** One page of a category's articles; content image paths are answered as this server's urls. */
	private JsonObject articles(BackendServer.Request request) {
		JsonObject items = request.items();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : store.where("articles", "category_id", Store.text(items, "category_id"))) {
			JsonObject article = row.deepCopy();
			server.fullUrls(article.getAsJsonArray("content"));
			list.add(article);
		}
		return BackendServer.dataPage(list, Integer.parseInt(Store.text(items, "page")),
				Integer.parseInt(Store.text(items, "page_size")));
	}

	private JsonObject feedback(BackendServer.Request request) {
		JsonObject items = request.items();
		if (Store.text(items, "content").trim().isEmpty()) {
			return BackendServer.fail("反馈内容不能为空");
		}
		items.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		store.insert("feedbacks", "id", items);
		return BackendServer.ok("提交成功", null);
	}
}
