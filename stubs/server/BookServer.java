/*
 * Replacement of the book server (https://api.bookapp.example/v1/), which can't be had here.
 * It serves every call that the app makes (see the README) from state held in memory and
 * seeded from seed.json: users, verification codes, tokens, profiles, shelves, legal codes,
 * pages and what each user read last. The "SMS" with a verification code is a line on
 * standard output. Run it through start.sh, which makes its certificate.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookServer {
	static final String BASE = "https://api.bookapp.example/v1/";
	static final String[] PROFILE = { "realname", "nickname", "school", "profession", "department", "s_id" };

	final JSONArray users;
	final JSONArray books;
	final Map<String, JSONObject> tokens = new HashMap<>();
	final Map<Integer, JSONObject> verifications = new HashMap<>();
	final SecureRandom random = new SecureRandom();

	BookServer(JSONObject seed) {
		users = seed.getJSONArray("users");
		books = seed.getJSONArray("books");
	}

	public static void main(String[] args) throws Exception {
		BookServer state = new BookServer(new JSONObject(Files.readString(Path.of(args[0]))));
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[1])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/v1/", state::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("book server on https://api.bookapp.example/v1/ (127.0.0.1:443)");
	}

	void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/v1/".length());
			if (path.startsWith("covers/")) {
				sendCover(exchange, Integer.parseInt(path.replaceAll("\\D", "")));
				return;
			}
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject answer;
			synchronized (this) {
				answer = route(exchange.getRequestMethod(), path, query,
						body.isEmpty() ? new JSONObject() : new JSONObject(body),
						user(exchange.getRequestHeaders().getFirst("Authorization")));
			}
			send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, "application/json; charset=utf-8",
					fail(10400, "请求有误").toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	JSONObject route(String method, String path, Map<String, String> query, JSONObject body, JSONObject user) {
		if (method.equals("POST") && path.equals("users/login")) {
			return login(body);
		} else if (method.equals("GET") && path.equals("users/phone")) {
			return sendVerification(query.get("phone"));
		} else if (method.equals("POST") && path.equals("users")) {
			return register(body);
		} else if (user == null) {
			return fail(10401, "请先登录");
		} else if (method.equals("GET") && path.startsWith("users/info/")) {
			return ownUser(user, path) ? ok(profile(user)) : fail(10403, "无权查看");
		} else if ((method.equals("PUT") || method.equals("PATCH")) && path.startsWith("users/")) {
			if (!ownUser(user, path)) {
				return fail(10403, "无权修改");
			}
			for (String field : PROFILE) {
				user.getJSONObject("profile").put(field, body.optString(field, ""));
			}
			return ok(null).put("message", "信息已保存");
		} else if (method.equals("GET") && path.equals("books")) {
			return ok(user.getJSONArray("shelf"));
		} else if (method.equals("GET") && path.equals("books/legal")) {
			return checkLegal(user, query.get("lcode"), query.get("book_id"));
		} else if (method.equals("PATCH") && path.equals("books/legal")) {
			return bind(user, body.optString("lcode"), String.valueOf(body.opt("book_id")));
		} else if (method.equals("GET") && path.startsWith("books/")) {
			JSONObject book = book(path.substring("books/".length()));
			return book == null ? fail(10404, "没有这本书") : ok(bookInfo(book));
		} else if (method.equals("GET") && path.equals("pages")) {
			return page(user, query);
		}
		return fail(10404, "没有这个接口");
	}

	JSONObject login(JSONObject body) {
		JSONObject user = userByPhone(body.optString("phone"));
		if (user == null || !user.getString("password").equals(body.optString("password"))) {
			return fail(10101, "手机号或密码错误");
		}
		return ok(session(user));
	}

	JSONObject sendVerification(String phone) {
		if (phone == null || phone.isEmpty()) {
			return fail(10102, "手机号不能为空");
		}
		if (userByPhone(phone) != null) {
			return fail(10103, "该手机号已注册");
		}
		int vid = verifications.size() + 1;
		String vcode = String.format("%06d", random.nextInt(1000000));
		verifications.put(vid, new JSONObject().put("phone", phone).put("vcode", vcode));
		System.out.println("SMS to " + phone + ": verification code " + vcode);
		return ok(new JSONObject().put("vid", vid));
	}

	JSONObject register(JSONObject body) {
		JSONObject verification = verifications.get(body.optInt("vid"));
		if (verification == null || !verification.getString("phone").equals(body.optString("phone"))
				|| !verification.getString("vcode").equals(body.optString("vcode"))) {
			return fail(10104, "验证码错误");
		}
		if (body.optString("password").isEmpty()) {
			return fail(10105, "密码不能为空");
		}
		if (userByPhone(verification.getString("phone")) != null) {
			return fail(10103, "该手机号已注册");
		}
		verifications.remove(body.optInt("vid"));
		JSONObject profile = new JSONObject();
		for (String field : PROFILE) {
			profile.put(field, "");
		}
		JSONObject user = new JSONObject().put("uid", users.length() + 1)
				.put("phone", verification.getString("phone")).put("password", body.getString("password"))
				.put("profile", profile).put("shelf", new JSONArray());
		users.put(user);
		return ok(session(user));
	}

	JSONObject checkLegal(JSONObject user, String lcode, String bookId) {
		JSONObject book = book(bookId);
		JSONObject code = book == null ? null : legalCode(book, lcode);
		if (code == null) {
			return fail(10701, "无效的正版验证码");
		}
		return ok(new JSONObject().put("book_id", book.getInt("book_id")).put("name", book.getString("name"))
				.put("author", book.getString("author")).put("image", cover(book))
				.put("is_used", code.getBoolean("used")).put("is_legal", ownsLegally(user, book)));
	}

	JSONObject bind(JSONObject user, String lcode, String bookId) {
		JSONObject book = book(bookId);
		JSONObject code = book == null ? null : legalCode(book, lcode);
		if (code == null) {
			return fail(10701, "无效的正版验证码");
		}
		if (code.getBoolean("used")) {
			return fail(10702, "此正版验证码已经使用过");
		}
		for (String field : PROFILE) {
			if (user.getJSONObject("profile").getString(field).isEmpty()) {
				return fail(10704, "请先完善用户信息");
			}
		}
		code.put("used", true);
		JSONObject entry = shelfEntry(user, book);
		if (entry == null) {
			entry = new JSONObject().put("book_id", book.getInt("book_id")).put("name", book.getString("name"))
					.put("last_part", "").put("last_page", "").put("last_read", System.currentTimeMillis() / 1000)
					.put("page_id", -1);
			user.getJSONArray("shelf").put(entry);
		}
		entry.put("is_legal", true);
		return ok(null).put("message", "绑定成功");
	}

	JSONObject page(JSONObject user, Map<String, String> query) {
		for (int b = 0; b < books.length(); b++) {
			JSONObject book = books.getJSONObject(b);
			JSONArray pages = book.getJSONArray("pages");
			for (int p = 0; p < pages.length(); p++) {
				JSONObject page = pages.getJSONObject(p);
				if (String.valueOf(page.getInt("page_id")).equals(query.get("page_id"))
						|| page.getString("pcode").equals(query.get("pcode"))) {
					if (!ownsLegally(user, book)) {
						return fail(11202, "请先绑定本书的正版验证码");
					}
					shelfEntry(user, book).put("last_part", page.getString("part"))
							.put("last_page", String.valueOf(page.getInt("page_no")))
							.put("last_read", System.currentTimeMillis() / 1000).put("page_id", page.getInt("page_id"));
					JSONObject links = new JSONObject().put("self", link(page))
							.put("pre", link(p > 0 ? pages.getJSONObject(p - 1) : null))
							.put("next", link(p + 1 < pages.length() ? pages.getJSONObject(p + 1) : null));
					return ok(new JSONObject().put("book", new JSONObject().put("name", book.getString("name")))
							.put("resources", page.getJSONArray("resources")).put("links", links));
				}
			}
		}
		return fail(11201, "没有这一页");
	}

	static JSONObject link(JSONObject page) {
		return new JSONObject().put("page_no", page == null ? JSONObject.NULL : page.get("page_no"))
				.put("page_id", page == null ? JSONObject.NULL : page.get("page_id"));
	}

	JSONObject session(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return new JSONObject().put("access_token", token).put("uid", user.getInt("uid"));
	}

	JSONObject user(String authorization) {
		return authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
	}

	static boolean ownUser(JSONObject user, String path) {
		return path.substring(path.lastIndexOf('/') + 1).equals(String.valueOf(user.getInt("uid")));
	}

	static JSONObject profile(JSONObject user) {
		return new JSONObject(user.getJSONObject("profile").toString());
	}

	JSONObject userByPhone(String phone) {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("phone").equals(phone)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	JSONObject book(String bookId) {
		for (int i = 0; i < books.length(); i++) {
			if (String.valueOf(books.getJSONObject(i).getInt("book_id")).equals(bookId)) {
				return books.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject legalCode(JSONObject book, String lcode) {
		JSONArray codes = book.getJSONArray("legal_codes");
		for (int i = 0; i < codes.length(); i++) {
			if (codes.getJSONObject(i).getString("lcode").equals(lcode)) {
				return codes.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject shelfEntry(JSONObject user, JSONObject book) {
		JSONArray shelf = user.getJSONArray("shelf");
		for (int i = 0; i < shelf.length(); i++) {
			if (shelf.getJSONObject(i).getInt("book_id") == book.getInt("book_id")) {
				return shelf.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean ownsLegally(JSONObject user, JSONObject book) {
		JSONObject entry = shelfEntry(user, book);
		return entry != null && entry.getBoolean("is_legal");
	}

	static JSONObject bookInfo(JSONObject book) {
		return new JSONObject().put("book_id", book.getInt("book_id")).put("name", book.getString("name"))
				.put("ISBN", book.getString("ISBN")).put("publish", book.getString("publish"))
				.put("image", cover(book)).put("description", book.getString("description"));
	}

	static String cover(JSONObject book) {
		return BASE + "covers/" + book.getInt("book_id") + ".png";
	}

	void sendCover(HttpExchange exchange, int bookId) throws IOException {
		JSONObject book = book(String.valueOf(bookId));
		if (book == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(book.getString("color")));
		g.fillRect(0, 0, 120, 160);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, "image/png", png.toByteArray());
	}

	static JSONObject ok(Object data) {
		return new JSONObject().put("success", true).put("code", 10000).put("message", "成功")
				.put("data", data == null ? JSONObject.NULL : data);
	}

	static JSONObject fail(int code, String message) {
		return new JSONObject().put("success", false).put("code", code).put("message", message)
				.put("data", JSONObject.NULL);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
