// Stand-in for the app's HTTP server, written from the app's callers: it answers the requests that
// api.ApiRequestFactory builds with the JSON that api.ResponseParser and the screens read. State is kept
// in memory, seeded from stubs/portal/seed.json.
package telbemex.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class Portal {
	private static final Gson GSON = new Gson();
	private final HttpServer server;
	private final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> friends = new HashMap<>(); // user -> friend -> start_time
	private final List<JsonObject> requests = new ArrayList<>(); // request_id is the asker's user_id
	private final Map<String, JsonObject> groups = new LinkedHashMap<>(); // "members": user ids
	private final Map<String, JsonObject> columns = new LinkedHashMap<>(); // "subscribers": user ids
	private final Map<String, JsonObject> news = new HashMap<>();
	private final Map<String, JsonObject> accounts = new HashMap<>(); // messenger sign-in code -> account
	private final Map<String, String> accessTokens = new HashMap<>(); // access token -> openid
	private final Map<String, String> orders = new HashMap<>(); // order id -> user id
	private final Map<String, byte[]> files = new HashMap<>();
	private int lastId = 1000;

	public static Portal start() throws IOException {
		return new Portal();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start().baseUrl());
	}

	private Portal() throws IOException {
		JsonObject seed;
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/portal/seed.json"))) {
			seed = GSON.fromJson(in, JsonObject.class);
		}
		load(seed, "users", users, "user_id");
		load(seed, "groups", groups, "group_id");
		load(seed, "columns", columns, "group_id");
		load(seed, "news", news, "news_id");
		load(seed, "accounts", accounts, "code");
		for (String[] f : GSON.fromJson(seed.get("friends"), String[][].class)) {
			befriend(f[0], f[1], f[2]);
		}
		for (String[] r : GSON.fromJson(seed.get("requests"), String[][].class)) {
			ask(r[0], r[1], r[2]);
		}
		files.put("splash.png", png(0xc72c00));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/index\\.php", "");
		byte[] body;
		if (path.startsWith("/files/")) {
			body = files.get(path.substring(7));
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
		} else {
			JsonObject answer = answer(path, new Form(exchange));
			body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private JsonObject answer(String path, Form form) {
		Map<String, String> p = form.fields;
		switch (path) {
		case "/config/splash":
			return ok(obj("config_list", list(obj("name", "splash_image", "data", baseUrl() + "/files/splash.png"))));
		case "/news/detail":
			return news.containsKey(p.get("news_id")) ? ok(news.get(p.get("news_id"))) : fail("新闻不存在");
		case "/oauth/access_token": {
			JsonObject account = accounts.get(p.get("code"));
			if (account == null) {
				return obj("errcode", 40029, "errmsg", "invalid code");
			}
			String token = "access-" + ++lastId;
			accessTokens.put(token, str(account, "openid"));
			return obj("access_token", token, "openid", str(account, "openid"));
		}
		case "/oauth/userinfo":
			for (JsonObject account : accounts.values()) {
				if (str(account, "openid").equals(p.get("openid")) && str(account, "openid").equals(accessTokens.get(p.get("access_token")))) {
					JsonObject info = account.deepCopy();
					info.remove("code");
					return info;
				}
			}
			return obj("errcode", 40001, "errmsg", "invalid access_token");
		}
		String uid = p.get("user_id");
		JsonObject me = users.get(uid);
		if (me == null || !str(me, "token").equals(p.get("token"))) {
			return fail("4", "请先登录");
		}
		switch (path) {
		case "/user/subscribe": {
			JsonArray list = new JsonArray();
			for (JsonObject c : columns.values()) {
				JsonObject column = c.deepCopy();
				JsonArray subscribers = column.remove("subscribers").getAsJsonArray();
				column.addProperty("is_subscription", subscribers.contains(new JsonPrimitive(uid)) ? "1" : "0");
				column.addProperty("subscription_count", String.valueOf(subscribers.size()));
				list.add(column);
			}
			return ok(obj("news_list", list));
		}
		case "/user/edit_logo": {
			String url = store(form, "pic");
			if (url == null) {
				return fail("没有收到图片");
			}
			me.addProperty("user_logo", url);
			return ok(obj("user_logo", url));
		}
		case "/upload/news_image": {
			String url = store(form, "pic");
			return url == null ? fail("没有收到图片") : ok(obj("image_url", url));
		}
		case "/news/share": {
			JsonObject item = news.get(p.get("news_id"));
			if (item == null) {
				return fail("新闻不存在");
			}
			item.addProperty("share_count", item.has("share_count") ? item.get("share_count").getAsInt() + 1 : 1);
			return ok(obj("share_count", item.get("share_count")));
		}
		case "/pay/charge": {
			if (!String.valueOf(p.get("amount")).matches("[1-9][0-9]{0,5}")) {
				return fail("充值金额无效");
			}
			String id = "order-" + ++lastId;
			orders.put(id, uid);
			return ok(obj("id", id, "amount", p.get("amount")));
		}
		case "/pay/prepay": {
			if (!uid.equals(orders.get(p.get("order_id")))) {
				return fail("订单不存在");
			}
			String prepay = "prepay-" + ++lastId, nonce = Long.toHexString(new Random().nextLong()), time = now();
			return ok(obj("partnerid", "portal", "prepayid", prepay, "package", "prepay_id=" + prepay, "noncestr", nonce,
					"timestamp", time, "sign", Integer.toHexString((prepay + nonce + time).hashCode())));
		}
		case "/friend/list": {
			JsonArray list = new JsonArray();
			for (Map.Entry<String, String> f : friendsOf(uid).entrySet()) {
				JsonObject friend = pub(users.get(f.getKey()));
				friend.addProperty("start_time", f.getValue());
				list.add(friend);
			}
			return ok(obj("friend_list", list));
		}
		case "/friend/search": {
			String key = String.valueOf(p.get("keyword"));
			for (JsonObject u : users.values()) {
				if ("0".equals(p.get("type")) ? key.equals(str(u, "user_id")) : key.equals(str(u, "user_phone")) || key.equals(str(u, "user_nick"))) {
					return ok(obj("user_info", pub(u), "is_friend", friendsOf(uid).containsKey(str(u, "user_id")) ? "1" : "0"));
				}
			}
			return fail("未找到用户");
		}
		case "/friend/request": {
			String to = p.get("friend_id");
			if (!users.containsKey(to) || uid.equals(to)) {
				return fail("用户不存在");
			}
			if (friendsOf(uid).containsKey(to)) {
				return fail("你们已经是好友了");
			}
			ask(uid, to, p.get("content"));
			return ok(new JsonObject());
		}
		case "/friend/requests": {
			JsonArray list = new JsonArray();
			for (JsonObject r : requests) {
				if (uid.equals(str(r, "to"))) {
					JsonObject item = pub(users.get(str(r, "user_id")));
					r.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
					list.add(item);
				}
			}
			return ok(obj("request_list", list));
		}
		case "/friend/deal_request":
		case "/friend/reject_request":
			for (JsonObject r : requests) {
				if (uid.equals(str(r, "to")) && str(r, "request_id").equals(p.get("request_id"))) {
					if (!"0".equals(str(r, "request_state"))) {
						return fail("该请求已处理");
					}
					boolean reject = path.equals("/friend/reject_request");
					r.addProperty("request_state", reject ? "2" : "1");
					r.addProperty("request_reason", String.valueOf(p.get("reason")));
					if (!reject) {
						befriend(uid, str(r, "user_id"), now());
					}
					return ok(new JsonObject());
				}
			}
			return fail("请求不存在");
		case "/friend/clear_requests":
			requests.removeIf(r -> uid.equals(str(r, "to")));
			return ok(new JsonObject());
		case "/friend/delete":
			if (friendsOf(uid).remove(p.get("friend_id")) == null) {
				return fail("对方不是你的好友");
			}
			friendsOf(p.get("friend_id")).remove(uid);
			return ok(new JsonObject());
		case "/group/list": {
			JsonArray list = new JsonArray();
			for (JsonObject g : groups.values()) {
				if (members(g).contains(new JsonPrimitive(uid))) {
					list.add(g);
				}
			}
			return ok(obj("group_list", list));
		}
		case "/group/create": {
			if (String.valueOf(p.get("group_name")).isEmpty()) {
				return fail("请输入群名称");
			}
			String id = String.valueOf(++lastId);
			JsonObject g = obj("group_id", id, "group_name", p.get("group_name"), "group_master_id", uid, "logo", store(form, "logo"),
					"group_state", "0", "create_time", now(), "editorial_time", now(), "im_group_id", "im" + id, "members", list(uid));
			groups.put(id, g);
			join(g, p.get("members"));
			return ok(g);
		}
		}
		if (!path.startsWith("/group/") && !path.equals("/news/create_media")) {
			return null;
		}
		JsonObject g = groups.get(p.get("group_id"));
		if (g == null || !members(g).contains(new JsonPrimitive(uid))) {
			return fail("圈子不存在或你已不在圈中");
		}
		boolean owner = uid.equals(str(g, "group_master_id"));
		switch (path) {
		case "/group/detail":
			return ok(g);
		case "/group/members":
			return ok(obj("group_user", memberList(g)));
		case "/group/add_member":
			join(g, p.get("members"));
			return ok(obj("group_user", memberList(g)));
		case "/group/remove_member":
			if (!owner) {
				return fail("只有群主可以移除成员");
			}
			for (String id : String.valueOf(p.get("members")).split(",")) {
				if (!id.equals(uid)) {
					members(g).remove(new JsonPrimitive(id));
				}
			}
			return ok(obj("group_user", memberList(g)));
		case "/group/edit": {
			if (!owner) {
				return fail("只有群主可以修改圈子");
			}
			String logo = store(form, "logo");
			if (logo != null) {
				g.addProperty("logo", logo);
			}
			if (!String.valueOf(p.get("group_name")).isEmpty()) {
				g.addProperty("group_name", p.get("group_name"));
			}
			g.addProperty("editorial_time", now());
			return ok(g);
		}
		case "/group/review_news":
			// the group's shared news waiting for review (news with that "review_group"), or no news
			for (JsonObject n : news.values()) {
				if (str(g, "group_id").equals(str(n, "review_group"))) {
					return ok(n);
				}
			}
			return ok(new JsonObject());
		case "/group/quit":
			if (owner) {
				groups.remove(str(g, "group_id"));
			} else {
				members(g).remove(new JsonPrimitive(uid));
			}
			return ok(new JsonObject());
		case "/news/create_media":
			if (!owner) {
				return fail("只有群主可以创建新闻媒体");
			}
			if (!"0".equals(str(g, "group_state"))) {
				return fail("该圈子已有新闻媒体");
			}
			columns.put(str(g, "group_id"), obj("group_id", str(g, "group_id"), "title", p.get("title"), "slogan", p.get("slogan"),
					"logo", str(g, "logo"), "color", p.get("color"), "editor", str(me, "user_nick"), "subscribers", list(uid)));
			g.addProperty("group_state", "2");
			return ok(obj("group_id", str(g, "group_id")));
		}
		return null;
	}

	private void befriend(String a, String b, String time) {
		friendsOf(a).put(b, time);
		friendsOf(b).put(a, time);
	}

	private Map<String, String> friendsOf(String user) {
		return friends.computeIfAbsent(user, k -> new LinkedHashMap<>());
	}

	/** A new request replaces the asker's earlier one; request_state "0" waits, "1" accepted, "2" rejected. */
	private void ask(String from, String to, String content) {
		requests.removeIf(r -> from.equals(str(r, "user_id")) && to.equals(str(r, "to")));
		requests.add(obj("user_id", from, "to", to, "request_id", from, "request_content", content, "request_state", "0", "request_time", now()));
	}

	private static JsonArray members(JsonObject group) {
		return group.getAsJsonArray("members");
	}

	private JsonArray memberList(JsonObject group) {
		JsonArray list = new JsonArray();
		for (JsonElement id : members(group)) {
			list.add(pub(users.get(id.getAsString())));
		}
		return list;
	}

	private void join(JsonObject group, String ids) {
		for (String id : String.valueOf(ids).split(",")) {
			if (users.containsKey(id) && !members(group).contains(new JsonPrimitive(id))) {
				members(group).add(id);
			}
		}
	}

	/** Keeps an uploaded image part and answers the URL that serves it, or null without one. */
	private String store(Form form, String part) {
		byte[] data = form.files.get(part);
		if (data == null) {
			return null;
		}
		String name = ++lastId + ".jpg";
		files.put(name, data);
		return baseUrl() + "/files/" + name;
	}

	private static JsonObject pub(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("token");
		copy.remove("im_password");
		return copy;
	}

	private static void load(JsonObject seed, String name, Map<String, JsonObject> into, String key) {
		for (JsonElement e : seed.getAsJsonArray(name)) {
			into.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static JsonObject ok(JsonObject data) {
		return obj("code", "0", "info", "ok", "data", data);
	}

	private static JsonObject fail(String info) {
		return fail("1", info);
	}

	private static JsonObject fail(String code, String info) {
		return obj("code", code, "info", info);
	}

	/** Pairs of name and value; a null value is written as "". */
	private static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		return o;
	}

	private static JsonArray list(Object... items) {
		JsonArray a = new JsonArray();
		for (Object item : items) {
			a.add(GSON.toJsonTree(item));
		}
		return a;
	}

	private static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
