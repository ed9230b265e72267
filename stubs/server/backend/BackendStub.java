/*
 * Stand-in for the platform's backend: the gateway services that the app's agents, proxies,
 * UpdateUtil and UpdateService call (user, SSO and third-party login, verification codes, push,
 * points, complaints, service groups, collections, Q&A, voice information, weather, update), plus
 * the fixed addresses the code names (api.userservice.example, apps.example, weather.example and the
 * shopping site). It is not the real service: a plain JDK HttpServer on 127.0.0.1, reached through
 * the app's smw.server setting, that answers each POST by its path (the base path that ServerConfig
 * gives for PRODUCTION, city row 0, plus the service id) in the app's wire format
 * {"head":{"rtnCode","rtnMsg"},"body":...}, keeps in memory what is posted and answers from it.
 * Seed data (cities with appid/appkey, areas, question types, channels, articles, service groups,
 * one ad, a version, point rules, two accounts) comes from seed.json; GET of any other path serves the
 * file of that name from the files folder (downloads, pictures) or a picture uploaded here.
 * Run alone: java -cp gson-2.10.1.jar stubs/server/backend/BackendStub.java [port [seed.json [files]]]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class BackendStub {
	// Base paths of ServerConfig's PRODUCTION row 0, and of the fixed addresses
	static final String USER = "/center_userservice/service/", SSO = "/sso/service/",
			THIRD = "/center_thirdservice/service/", VERIFY = "/center_verifyserver/service/",
			OPERATION = "/center_moperationservice/service/", SERVICE = "/center_mservicemodel/service/",
			CSP = "/center_cspservice/service/", COMPLAIN = "/center_complain/service/",
			PUSH = "/center_pushserver-", POINTS = "/center_points-", QUESTION = "/center_event-",
			VOICE = "/center_informationbusiness-", WEATHER = "/center_weatherservice/service/",
			UPDATE = "/file/", APPS = "/interfaceTest/service/", FIXED_WEATHER = "/weatherService/service/",
			SHOPPING = "/leimingtech-front/goods/getWebCodeTag";
	// rtnCodes of the refusals
	static final String OK = "000000", NOT_LOGGED_IN = "100001", WRONG_PASSWORD = "100002",
			WRONG_CODE = "100003", TAKEN = "100004", NOT_FOUND = "100005", BAD_INPUT = "100006";

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();

	interface Service {
		Object answer(Req r);
	}

	/** A request: the posted params and the headers. */
	static class Req {
		final JsonObject p;
		final Headers h;

		Req(JsonObject p, Headers h) {
			this.p = p;
			this.h = h;
		}

		String s(String key) {
			JsonElement e = p.get(key);
			return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File files;
	private final JsonObject seed;
	private final Map<String, Service> routes = new HashMap<String, Service>();
	private final Random random = new Random();

	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	private final Map<String, String> tickets = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final List<JsonObject> questions = new ArrayList<JsonObject>();
	private final List<JsonObject> articleComments = new ArrayList<JsonObject>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final Map<String, Set<String>> collections = new HashMap<String, Set<String>>();
	private final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
	private final Map<String, JsonArray> messages = new HashMap<String, JsonArray>();
	private final Map<String, String> subscriptions = new HashMap<String, String>();
	private final Map<String, Integer> points = new HashMap<String, Integer>();
	private final Map<String, Integer> pointTimes = new HashMap<String, Integer>();
	private int serial = 1000;

	/** On a free port, with stubs/server/seed.json and stubs/server/files (paths from the project folder). */
	public static BackendStub start() throws IOException {
		return start(0, new File("stubs/server/seed.json"), new File("stubs/server/files"));
	}

	public static BackendStub start(int port, File seedFile, File files) throws IOException {
		return new BackendStub(port, seedFile, files);
	}

	public static void main(String[] args) throws IOException {
		BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
				new File(args.length > 1 ? args[1] : "stubs/server/seed.json"),
				new File(args.length > 2 ? args[2] : "stubs/server/files"));
		System.out.println("backend stand-in on " + stub.url() + " (run the app with -Dsmw.server=" + stub.url() + ")");
	}

	private BackendStub(int port, File seedFile, File files) throws IOException {
		this.files = files;
		seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (JsonElement e : arr(seed, "users")) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			u.addProperty("userid", "u" + (++serial));
			users.put(str(u, "userid"), u);
		}
		routeUsers();
		routeServices();
		routeQuestions();
		routeVoice();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(executor);
		server.createContext("/", this::exchange);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The verification code last sent to a phone (what the user would read in the SMS), or null. */
	public synchronized String captcha(String phone) {
		return codes.get(phone);
	}

	private void on(String path, Service service) {
		routes.put(path, service);
	}

	// ------------------------------------------------------------------ accounts
	private void routeUsers() {
		// fixed host api.userservice.example: same path as the user base
		on(USER + "CW0119", r -> obj("state", "1".equals(str(withPassword(r), "flag")) ? "1" : "2"));
		on(USER + "CW0117", r -> {
			JsonObject u = named(r.s("USERNAME"));
			return obj("userid", str(u, "userid"), "flag", str(u, "flag"));
		});
		on(USER + "CW0101", r -> {
			if (byName(r.s("USERNAME")) != null) {
				throw new Refusal(TAKEN, "用户名已被使用");
			}
			return new JsonObject();
		});
		on(USER + "CW0125", r -> {
			JsonObject u = users.get(r.s("USER_ID"));
			if (u == null) {
				throw new Refusal(NOT_FOUND, "用户不存在");
			}
			if (!r.s("USERNAME").isEmpty()) {
				u.addProperty("username", r.s("USERNAME"));
			}
			u.addProperty("password", r.s("PASSWORD"));
			u.addProperty("flag", "1");
			return new JsonObject();
		});
		on(SSO + "CW6030", r -> obj("access_ticket", newTicket(withPassword(r))));
		on(SSO + "CW6033", r -> {
			String key = r.s("TYPE") + ":" + r.s("ACCESS_TOKEN");
			JsonObject u = find(users.values(), x -> key.equals(str(x, "third")));
			if (u == null) {
				u = newUser("", "");
				u.addProperty("third", key);
			}
			return obj("access_ticket", newTicket(u));
		});
		on(SSO + "CW6032", r -> {
			if (tickets.remove(ticket(r)) == null) {
				throw new Refusal(NOT_LOGGED_IN, "登录已失效");
			}
			return new JsonObject();
		});
		on(THIRD + "CW0101", r -> {
			JsonObject u = byOpenid(r.s("OPENID"));
			JsonObject body = new JsonObject();
			body.add("access_ticket", u == null ? JsonNull.INSTANCE : GSON.toJsonTree(newTicket(u)));
			return body;
		});
		on(THIRD + "CW0102", r -> {
			JsonObject u = byOpenid(r.s("OPENID"));
			if (u == null) {
				throw new Refusal(NOT_FOUND, "尚未绑定手机号");
			}
			return obj("access_ticket", newTicket(u));
		});
		on(USER + "CW0134", r -> {
			JsonObject u = user(r);
			return obj("userid", str(u, "userid"), "username", str(u, "username"), "nickname", str(u, "nickname"),
					"phone", str(u, "phone"), "photo", str(u, "photo"), "realname", str(u, "realname"));
		});
		on(USER + "CW0301", this::sendCode);
		on(VERIFY + "CW0301", this::sendCode);
		on(VERIFY + "CW0306", r -> {
			checkCode(r, false);
			return new JsonObject();
		});
		on(USER + "CW0132", r -> {
			checkCode(r, true);
			if (byName(r.s("PHONE")) != null) {
				throw new Refusal(TAKEN, "该手机号已注册");
			}
			JsonObject u = newUser(r.s("PHONE"), r.s("PASSWORD"));
			u.addProperty("phone", r.s("PHONE"));
			return obj("userid", str(u, "userid"));
		});
		on(USER + "CW0108", r -> {
			checkCode(r, true);
			named(r.s("PHONE")).addProperty("password", r.s("PASSWORD"));
			return new JsonObject();
		});
		on(USER + "CW0103", r -> obj("exist", byName(r.s("PHONE")) != null ? "1" : "0"));
		on(USER + "CW0104", r -> {
			JsonObject u = user(r);
			checkCode(r, true);
			JsonObject other = byName(r.s("PHONE"));
			if (other != null && other != u) {
				throw new Refusal(TAKEN, "该手机号已被使用");
			}
			u.addProperty("phone", r.s("PHONE"));
			return new JsonObject();
		});
		on(USER + "CW0135", r -> {
			checkCode(r, true);
			JsonObject u = byName(r.s("PHONE"));
			if (u == null) {
				u = newUser(r.s("PHONE"), "");
				u.addProperty("phone", r.s("PHONE"));
			}
			u.addProperty("openid", r.s("OPENID"));
			return new JsonObject();
		});
		on(USER + "CW0137", r -> {
			JsonObject u = user(r);
			if (r.s("REAL_NAME").isEmpty() || !r.s("ID_CARD").matches("\\d{17}[\\dXx]")) {
				throw new Refusal(BAD_INPUT, "姓名或身份证号码有误");
			}
			u.addProperty("realname", r.s("REAL_NAME"));
			return new JsonObject();
		});
		on(USER + "CW0107", r -> {
			if (!str(user(r), "password").equals(r.s("PASSWORD"))) {
				throw new Refusal(WRONG_PASSWORD, "密码错误");
			}
			return new JsonObject();
		});
		on(USER + "CW0105", r -> {
			JsonObject u = user(r);
			if (!str(u, "password").equals(r.s("OLD_PASSWORD"))) {
				throw new Refusal(WRONG_PASSWORD, "原密码错误");
			}
			u.addProperty("password", r.s("NEW_PASSWORD"));
			return new JsonObject();
		});
		on(USER + "CW0111", r -> {
			user(r).addProperty("nickname", r.s("NICKNAME"));
			return new JsonObject();
		});
		on(USER + "CW7002", r -> {
			JsonObject u = user(r);
			String name = "avatar_" + str(u, "userid") + ".png";
			uploads.put(name, decode(r.s("PHOTO")));
			u.addProperty("photo", "/" + name);
			return obj("photo", "/" + name);
		});
	}

	// ------------------------------------------------------------------ services, push, points, weather
	private void routeServices() {
		on(OPERATION + "CW0001", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : arr(seed, "cities")) {
				JsonObject c = e.getAsJsonObject();
				list.add(obj("cityCode", str(c, "cityCode"), "cityName", str(c, "cityName"), "cityNameKey",
						str(c, "cityNameKey"), "level", c.get("level"), "serviceTel", str(c, "serviceTel"),
						"openState", str(c, "openState")));
			}
			return list;
		});
		on(OPERATION + "CW0016", r -> select(arr(seed, "ads"),
				a -> str(a, "type").equals(r.s("TYPE")) && forCity(a, r.s("CITY_CODE"))));
		on(SERVICE + "CW0011", r -> select(arr(seed, "serviceGroups"),
				g -> str(g, "module").equals(r.s("MODULE")) && forCity(g, r.s("CITY_CODE"))));
		on(UPDATE + "CW0007", r -> seed.get("version"));
		on(APPS + "CW0141", r -> {
			JsonArray all = new JsonArray();
			for (JsonElement g : arr(seed, "serviceGroups")) {
				all.addAll(arr(g.getAsJsonObject(), "contents"));
			}
			return all;
		});
		on(COMPLAIN + "CWN0004", r -> {
			JsonObject f = r.p.deepCopy();
			f.addProperty("id", String.valueOf(++serial));
			String t = ticket(r);
			f.addProperty("userid", tickets.containsKey(t) ? tickets.get(t) : "");
			feedback.add(f);
			return obj("id", str(f, "id"));
		});
		// collections of the ticket's user
		on(CSP + "CW0601", r -> {
			service(r.s("SERVICE_ID"));
			collected(r).add(r.s("SERVICE_ID"));
			return new JsonObject();
		});
		on(CSP + "CW0602", r -> {
			if (!collected(r).remove(r.s("SERVICE_ID"))) {
				throw new Refusal(NOT_FOUND, "未收藏该服务");
			}
			return new JsonObject();
		});
		on(CSP + "CW0603", r -> {
			JsonArray list = new JsonArray();
			for (String id : collected(r)) {
				list.add(service(id));
			}
			return list;
		});
		on(CSP + "CW0604", r -> obj("collected", collected(r).contains(r.s("SERVICE_ID")) ? "1" : "0"));
		// push: a device is kept by its code; messages go to the user it was uploaded for
		on(PUSH + "CW0103", r -> {
			devices.put(r.s("DEVICE_CODE"), r.p.deepCopy());
			return new JsonObject();
		});
		on(PUSH + "CW0104", r -> {
			device(r);
			devices.remove(r.s("DEVICE_CODE"));
			return new JsonObject();
		});
		on(PUSH + "CW0105", r -> {
			JsonArray list = messages.get(str(device(r), "USER_ID"));
			return list == null ? new JsonArray() : list;
		});
		on(POINTS + "CW0801", r -> {
			JsonObject u = user(r);
			JsonElement rule = seed.getAsJsonObject("pointRules").get(r.s("RULE_CODE"));
			if (rule == null) {
				throw new Refusal(NOT_FOUND, "积分规则不存在");
			}
			String key = str(u, "userid") + "|" + r.s("RULE_CODE") + "|" + LocalDate.now();
			int times = pointTimes.merge(key, 1, Integer::sum);
			int n = times == 1 ? rule.getAsInt() : 0;
			points.merge(str(u, "userid"), n, Integer::sum);
			return obj("point_number", n, "times", times);
		});
		on(POINTS + "CW0802", r -> obj("total", points.getOrDefault(str(user(r), "userid"), 0)));
		on(FIXED_WEATHER + "CW0201", r -> {
			JsonObject c = city(r.s("CITY_CODE"));
			JsonArray days = arr(c, "weather");
			if (days.size() == 0) {
				throw new Refusal(NOT_FOUND, "暂无天气信息");
			}
			JsonObject today = days.get(0).getAsJsonObject().deepCopy();
			today.addProperty("cityCode", str(c, "cityCode"));
			today.addProperty("cityName", str(c, "cityName"));
			today.addProperty("date", LocalDate.now().toString());
			return today;
		});
		on(WEATHER + "CW0001", r -> {
			JsonArray days = new JsonArray();
			for (JsonElement e : arr(city(r.s("CITY_CODE")), "weather")) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				d.addProperty("date", LocalDate.now().plusDays(days.size()).toString());
				days.add(d);
			}
			return days;
		});
		on(SHOPPING, r -> arr(city(r.s("CITY_CODE")), "shops"));
	}

	// ------------------------------------------------------------------ Q&A
	private void routeQuestions() {
		on(QUESTION + "CW0029", r -> {
			JsonArray heads = new JsonArray();
			for (JsonElement e : arr(seed, "cities")) {
				JsonObject c = e.getAsJsonObject();
				heads.add(obj("appkey", str(c, "appkey"), "appid", str(c, "appid"), "citycode", str(c, "cityCode")));
			}
			return heads;
		});
		on(QUESTION + "CW0032", r -> arr(cityOrNull(r.s("CITY_CODE")), "areas"));
		on(QUESTION + "CW0037", r -> arr(cityOrNull(r.s("CITY_CODE")), "questionTypes"));
		on(QUESTION + "CW0003", r -> {
			String name = "q" + (++serial) + ".png";
			uploads.put(name, decode(r.s("IMG_STR")));
			return "/" + name;
		});
		on(QUESTION + "CW0002", this::publish);
		on(QUESTION + "CW0025", this::publish);
		on(QUESTION + "CW0020", r -> page(filter(questions, q -> str(q, "city_code").equals(r.s("CITY_CODE"))),
				r.i("PAGE_NO", 1), r.i("PAGE_SIZE", 10)));
		Service mine = r -> {
			String id = str(user(r), "userid");
			return page(filter(questions, q -> str(q, "user_id").equals(id)), r.i("PAGE_NO", 1), r.i("PAGE_SIZE", 10));
		};
		on(QUESTION + "CW0024", mine);
		on(QUESTION + "CW0019", mine);
		on(QUESTION + "CW0006", r -> {
			JsonObject u = user(r);
			JsonObject q = question(r.s("EVENT_ID"));
			boolean org = u.has("type") && u.get("type").getAsInt() == 2;
			JsonObject c = obj("comment_id", String.valueOf(++serial), "user_id", str(u, "userid"), "user_name",
					name(u), "replier_name", name(u), "user_photo", str(u, "photo"), "user_type", org ? 2 : 1,
					"answer_content", r.s("ANSWER_CONTENT"), "is_accept", 0, "create_time", now(), "reply", new JsonArray());
			JsonArray comments = new JsonArray(); // newest first
			comments.add(c);
			comments.addAll(arr(q, "comment"));
			q.add("comment", comments);
			q.addProperty("comment_num", String.valueOf(comments.size()));
			if (org) {
				q.addProperty("is_netReply", 1);
				q.addProperty("status", 7);
			}
			notify(str(q, "user_id"), "您的提问有了新回复", str(q, "title"));
			return obj("epals_reply_id", str(c, "comment_id"));
		});
		on(QUESTION + "CW0031", r -> {
			JsonObject c = comment(question(r.s("EVENT_ID")), r.s("COMMENT_ID"));
			JsonObject reply = obj("comment_id", String.valueOf(++serial), "user_id", r.s("USER_ID"), "user_name",
					r.s("USER_NAME"), "comment_userid", r.s("COMMENT_USERID"), "comment_username",
					r.s("COMMENT_USERNAME"), "answer_content", r.s("ANSWER_CONTENT"), "create_time", now());
			arr(c, "reply").add(reply);
			notify(r.s("COMMENT_USERID"), "您的回答有了新回复", r.s("ANSWER_CONTENT"));
			return obj("comment_id", str(reply, "comment_id"));
		});
		on(QUESTION + "CW0030", r -> {
			for (JsonObject q : questions) {
				JsonArray comments = arr(q, "comment");
				for (int i = 0; i < comments.size(); i++) {
					JsonObject c = comments.get(i).getAsJsonObject();
					if ("1".equals(r.s("ISPARENT")) && str(c, "comment_id").equals(r.s("COMMENT_ID"))) {
						comments.remove(i);
						q.addProperty("comment_num", String.valueOf(comments.size()));
						return new JsonObject();
					}
					if (!"1".equals(r.s("ISPARENT")) && removeById(arr(c, "reply"), r.s("COMMENT_ID"))) {
						return new JsonObject();
					}
				}
			}
			throw new Refusal(NOT_FOUND, "回复不存在");
		});
		on(QUESTION + "CW0028", r -> {
			JsonObject q = question(r.s("EVENT_ID"));
			JsonObject c = comment(q, r.s("COMMENT_ID"));
			c.addProperty("is_accept", 1);
			q.addProperty("status", 8);
			notify(str(c, "user_id"), "您的回答被采纳", str(q, "title"));
			return new JsonObject();
		});
		on(QUESTION + "CW0021", r -> {
			JsonObject q = question(r.s("EVENT_ID"));
			JsonObject m = new JsonObject();
			for (String k : new String[] {"event_id", "title", "content", "user_name", "create_time", "address",
					"image_url", "status"}) {
				m.add(k, q.get(k));
			}
			JsonArray answers = new JsonArray();
			for (JsonObject c : where(arr(q, "comment"), x -> x.get("user_type").getAsInt() == 2)) {
				answers.add(obj("org_name", str(c, "user_name"), "answer_content", str(c, "answer_content"),
						"answer_time", str(c, "create_time")));
			}
			m.add("answers", answers);
			return m;
		});
		on(QUESTION + "CW0023", r -> page(where(arr(question(r.s("EVENT_ID")), "comment"),
				c -> c.get("user_type").getAsInt() == 1), r.i("PAGE_NO", 1), r.i("PAGE_SIZE", 10)));
		// question channels: a city's question types; a question belongs to the channel of its type
		on(QUESTION + "CW0042", r -> questionChannels(r.s("CITY_CODE")));
		on(QUESTION + "CW0039", r -> subscribed(r, "question", questionChannels(r.s("areaId"))));
		on(QUESTION + "CW0040", r -> subscribe(r, "question"));
		on(QUESTION + "CW0041", r -> page(filter(questions, q -> str(q, "city_code").equals(r.s("CITY_CODE"))
				&& (!r.p.has("CHANNEL_ID") || str(q, "type_id").equals(r.s("CHANNEL_ID")))),
				r.i("PAGE_NO", 1), r.i("PAGE_SIZE", 10)));
	}

	private Object publish(Req r) {
		JsonObject u = user(r);
		String cityCode = r.s("CITY_CODE");
		if (cityCode.isEmpty() && !r.s("SOURCE").isEmpty()) {
			JsonObject c = find(objects(arr(seed, "cities")), x -> str(x, "appid").equals(r.s("SOURCE")));
			cityCode = c == null ? "" : str(c, "cityCode");
		}
		JsonObject q = obj("event_id", String.valueOf(++serial), "title", r.s("TITLE"), "content", r.s("CONTENT"),
				"user_id", str(u, "userid"), "user_name", name(u), "user_photo", str(u, "photo"), "create_time", now(),
				"image_url", r.s("IMAGE_URL"), "status", 0, "address", r.s("ADDRESS"), "is_netReply", 0, "is_top", 0,
				"x", r.s("X"), "y", r.s("Y"), "area_code", r.s("AREA_CODE"), "type_id", r.s("TYPE_ID"),
				"city_code", cityCode, "comment_num", "0", "comment", new JsonArray());
		questions.add(0, q);
		return obj("event_id", str(q, "event_id"));
	}

	// ------------------------------------------------------------------ voice information
	private void routeVoice() {
		on(VOICE + "CW1011", r -> page(articles(r), r.i("pageIndex", 1), r.i("pageSize", 10)));
		on(VOICE + "CW1006", r -> page(articles(r), r.i("pageIndex", 1), r.i("pageSize", 10)));
		on(VOICE + "CW1015", r -> {
			List<JsonObject> list = articles(r);
			JsonObject body = page(list, r.i("pageIndex", 1), r.i("pageSize", 10));
			List<JsonObject> top = filter(list, a -> "1".equals(str(a, "isTop")));
			body.add("recommendList", GSON.toJsonTree(top.subList(0, Math.min(top.size(), r.i("recommendSize", 0)))));
			return body;
		});
		on(VOICE + "CW1008", r -> article(r.s("articleId")));
		on(VOICE + "CW1009", r -> {
			JsonObject a = article(r.s("articleId"));
			return obj("articleId", str(a, "articleId"), "title", str(a, "title"), "images", arr(a, "images"));
		});
		on(VOICE + "CW1012", r -> arr(city(r.s("siteNo")), "newsChannels"));
		on(VOICE + "CW1013", r -> subscribed(r, "news", arr(city(r.s("areaId")), "newsChannels")));
		on(VOICE + "CW1014", r -> subscribe(r, "news"));
		on(VOICE + "CW1001", r -> {
			article(r.s("articleId"));
			JsonObject c = r.p.deepCopy();
			c.addProperty("id", String.valueOf(++serial));
			c.addProperty("createTime", now());
			articleComments.add(c);
			return obj("id", str(c, "id"));
		});
		on(VOICE + "CW1002", r -> {
			List<JsonObject> list = filter(articleComments,
					c -> str(c, "articleId").equals(r.s("articleId")) && str(c, "parentId").isEmpty());
			if (!"1".equals(r.s("sortType"))) { // newest first unless sortType 1
				java.util.Collections.reverse(list);
			}
			JsonObject body = page(list, r.i("pageIndex", 1), r.i("pageSize", 10));
			for (JsonElement e : arr(body, "resultList")) {
				JsonObject c = e.getAsJsonObject();
				c.add("replies", page(filter(articleComments, x -> str(x, "parentId").equals(str(c, "id"))),
						r.i("pageIndex2", 1), r.i("pageSize2", 10)));
			}
			return body;
		});
		on(VOICE + "CW1007", r -> {
			if (find(articleComments, c -> str(c, "id").equals(r.s("id"))) == null) {
				throw new Refusal(NOT_FOUND, "评论不存在");
			}
			articleComments.removeIf(c -> str(c, "id").equals(r.s("id")) || str(c, "parentId").equals(r.s("id")));
			return new JsonObject();
		});
	}

	private List<JsonObject> articles(Req r) {
		return filter(objects(arr(seed, "articles")), a -> str(a, "channelname").equals(r.s("channelname"))
				&& (r.s("siteNo").isEmpty() || str(a, "siteNo").equals(r.s("siteNo")))
				&& (r.s("businesstype").isEmpty() || str(a, "businesstype").equals(r.s("businesstype")))
				&& (!r.p.has("isTop") || str(a, "isTop").equals(r.s("isTop"))));
	}

	private JsonObject article(String id) {
		JsonObject a = find(objects(arr(seed, "articles")), x -> str(x, "articleId").equals(id));
		if (a == null) {
			throw new Refusal(NOT_FOUND, "文章不存在");
		}
		return a;
	}

	private JsonArray questionChannels(String cityCode) {
		JsonArray list = new JsonArray();
		for (JsonElement e : arr(cityOrNull(cityCode), "questionTypes")) {
			list.add(obj("channelId", str(e.getAsJsonObject(), "id"), "channelTitle", str(e.getAsJsonObject(), "eventName")));
		}
		return list;
	}

	/** The channels a user (or, without one, a device) chose in an area, in its order; all before any choice. */
	private JsonArray subscribed(Req r, String kind, JsonArray all) {
		String chosen = subscriptions.get(subscriber(r, kind));
		if (chosen == null) {
			return all;
		}
		JsonArray list = new JsonArray();
		for (String id : chosen.split(",")) {
			JsonObject c = find(objects(all), x -> str(x, "channelId").equals(id.trim()));
			if (c != null) {
				list.add(c);
			}
		}
		return list;
	}

	private Object subscribe(Req r, String kind) {
		subscriptions.put(subscriber(r, kind), r.s("channels"));
		return new JsonObject();
	}

	private static String subscriber(Req r, String kind) {
		return kind + "|" + (r.s("userId").isEmpty() ? "device:" + r.s("deviceCode") : r.s("userId")) + "|" + r.s("areaId");
	}

	// ------------------------------------------------------------------ helpers
	private Object sendCode(Req r) {
		if (r.s("PHONE").isEmpty()) {
			throw new Refusal(BAD_INPUT, "请输入手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(r.s("PHONE"), code);
		// No SMS is sent: the code only goes to standard output and to captcha(), while the real
		// service texts it to the phone.
		System.out.println("[backend stand-in] code for " + r.s("PHONE") + ": " + code);
		return new JsonObject();
	}

	private void checkCode(Req r, boolean use) {
		String code = codes.get(r.s("PHONE"));
		if (code == null || !code.equals(r.s("CAPTCHA"))) {
			throw new Refusal(WRONG_CODE, "验证码错误");
		}
		if (use) {
			codes.remove(r.s("PHONE"));
		}
	}

	private JsonObject newUser(String username, String password) {
		JsonObject u = obj("userid", "u" + (++serial), "username", username, "password", password, "flag", "1",
				"type", 1, "nickname", "", "phone", "", "photo", "", "realname", "");
		users.put(str(u, "userid"), u);
		return u;
	}

	private String newTicket(JsonObject u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tickets.put(t, str(u, "userid"));
		return t;
	}

	/** The ticket of a request: header access_ticket, else param ACCESS_TICKET, else param TOKEN. */
	private static String ticket(Req r) {
		String t = r.h.getFirst("access_ticket");
		if (t == null || t.isEmpty()) {
			t = r.s("ACCESS_TICKET").isEmpty() ? r.s("TOKEN") : r.s("ACCESS_TICKET");
		}
		return t;
	}

	private JsonObject user(Req r) {
		String id = tickets.get(ticket(r));
		if (id == null) {
			throw new Refusal(NOT_LOGGED_IN, "请先登录");
		}
		return users.get(id);
	}

	/** A user by username or phone. */
	private JsonObject byName(String name) {
		return name.isEmpty() ? null
				: find(users.values(), u -> name.equals(str(u, "username")) || name.equals(str(u, "phone")));
	}

	private JsonObject named(String name) {
		JsonObject u = byName(name);
		if (u == null) {
			throw new Refusal(NOT_FOUND, "用户不存在");
		}
		return u;
	}

	/** The user that USERNAME names, when PASSWORD is that user's. */
	private JsonObject withPassword(Req r) {
		JsonObject u = byName(r.s("USERNAME"));
		if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.s("PASSWORD"))) {
			throw new Refusal(WRONG_PASSWORD, "用户名或密码错误");
		}
		return u;
	}

	private JsonObject byOpenid(String openid) {
		return openid.isEmpty() ? null : find(users.values(), u -> openid.equals(str(u, "openid")));
	}

	private static String name(JsonObject u) {
		return str(u, "nickname").isEmpty() ? str(u, "username") : str(u, "nickname");
	}

	private Set<String> collected(Req r) {
		return collections.computeIfAbsent(str(user(r), "userid"), k -> new LinkedHashSet<String>());
	}

	private JsonObject service(String id) {
		for (JsonElement g : arr(seed, "serviceGroups")) {
			JsonObject s = find(objects(arr(g.getAsJsonObject(), "contents")), x -> str(x, "serviceId").equals(id));
			if (s != null) {
				return s;
			}
		}
		throw new Refusal(NOT_FOUND, "服务不存在");
	}

	private JsonObject device(Req r) {
		JsonObject d = devices.get(r.s("DEVICE_CODE"));
		if (d == null) {
			throw new Refusal(NOT_FOUND, "设备不存在");
		}
		return d;
	}

	private void notify(String userId, String title, String content) {
		messages.computeIfAbsent(userId, k -> new JsonArray())
				.add(obj("title", title, "content", content, "time", now()));
	}

	private JsonObject question(String id) {
		JsonObject q = find(questions, x -> str(x, "event_id").equals(id));
		if (q == null) {
			throw new Refusal(NOT_FOUND, "问题不存在");
		}
		return q;
	}

	private static JsonObject comment(JsonObject q, String id) {
		JsonObject c = find(objects(arr(q, "comment")), x -> str(x, "comment_id").equals(id));
		if (c == null) {
			throw new Refusal(NOT_FOUND, "回复不存在");
		}
		return c;
	}

	private static boolean removeById(JsonArray list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (str(list.get(i).getAsJsonObject(), "comment_id").equals(id)) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	private JsonObject cityOrNull(String code) {
		return find(objects(arr(seed, "cities")), c -> str(c, "cityCode").equals(code));
	}

	private JsonObject city(String code) {
		JsonObject c = cityOrNull(code);
		if (c == null) {
			throw new Refusal(NOT_FOUND, "城市不存在");
		}
		return c;
	}

	/** An item of the seed meant for every city when it names none. */
	private static boolean forCity(JsonObject item, String cityCode) {
		return str(item, "cityCode").isEmpty() || str(item, "cityCode").equals(cityCode);
	}

	private static JsonObject page(List<JsonObject> all, int no, int size) {
		size = size < 1 ? 10 : size;
		int from = Math.min(all.size(), (Math.max(no, 1) - 1) * size);
		return obj("totalPage", (all.size() + size - 1) / size, "totalRecord", all.size(), "resultList",
				GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
	}

	private static JsonArray select(JsonArray items, Predicate<JsonObject> keep) {
		return GSON.toJsonTree(filter(objects(items), keep)).getAsJsonArray();
	}

	private static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
		List<T> out = new ArrayList<T>();
		for (T t : items) {
			if (keep.test(t)) {
				out.add(t);
			}
		}
		return out;
	}

	private static List<JsonObject> where(JsonArray items, Predicate<JsonObject> keep) {
		return filter(objects(items), keep);
	}

	private static <T> T find(Iterable<T> items, Predicate<T> match) {
		List<T> found = filter(items, match);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JsonObject> objects(JsonArray items) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : items) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
		}
		return o;
	}

	private static byte[] decode(String base64) {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new Refusal(BAD_INPUT, "图片数据有误");
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ------------------------------------------------------------------ HTTP
	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] data;
				synchronized (this) {
					data = uploads.get(name);
				}
				File f = new File(files, name);
				if (data == null && !name.isEmpty() && f.isFile()) {
					data = Files.readAllBytes(f.toPath());
				}
				send(ex, data == null ? 404 : 200, type(name), data == null ? new byte[0] : data);
				return;
			}
			Service service = routes.get(path);
			if (service == null) {
				send(ex, 404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
			JsonObject params = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			JsonObject head = obj("rtnCode", OK, "rtnMsg", "");
			JsonObject answer = new JsonObject();
			answer.add("head", head);
			try {
				synchronized (this) {
					answer.add("body", GSON.toJsonTree(service.answer(new Req(params, ex.getRequestHeaders()))));
				}
			} catch (Refusal refusal) {
				head.addProperty("rtnCode", refusal.code);
				head.addProperty("rtnMsg", refusal.getMessage());
			}
			send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static String type(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html;charset=UTF-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
