// Stand-in for the app's API server (for tests and the start command): serves NetworkUtils' endpoints from data.json beside this file.
package net.melvono.mvod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers the app's requests from the data file, keeping users, sessions, comments and watch-later
 * lists in memory. Bound to 127.0.0.1; image paths are made absolute with the base URL.
 */
public class ApiServer {
	static final String DIR = "stubs/net/melvono/mvod/server/";
	static final String COOKIE = "mvod_session";
	static final int PAGE = 4, ALL = 100;

	static class Cat {
		int id, sid;
		String name;
		List<Cat> list_child_cate = new ArrayList<Cat>();
	}

	static class Item {
		String id, name, name_trans, rate, imdb, time_play, country, view_count, like_count, about, lyric, poster, banner;
		int cid, year, episodes;
		List<Map<String, String>> director = new ArrayList<Map<String, String>>(), actor = new ArrayList<Map<String, String>>();
		List<Item> list = new ArrayList<Item>();
		transient int kind;
		transient Item show;
	}

	static class Special {
		int status, type_view;
		String title;
		List<String> items;
	}

	static class User {
		String uid, username, password, name, email, avatar, last_login;
	}

	static class Comment {
		String cid, name, content, created;
	}

	static class Data {
		Map<String, List<Cat>> categories;
		List<Item> films, videos, tvshows;
		List<String> slides;
		List<Special> specials;
		List<User> users;
		Map<String, String> facebook;
		Map<String, List<Comment>> comments;
	}

	private final HttpServer http;
	private final String base;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Data data;
	private final byte[] media, posterImage = png(200, 300), bannerImage = png(640, 360);
	private final Map<Integer, Cat> cats = new HashMap<Integer, Cat>();
	private final Map<String, Item> items = new LinkedHashMap<String, Item>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final Map<String, List<String>> watchLater = new HashMap<String, List<String>>();
	private int commentSeq;

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("API stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
	}

	private ApiServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8)) {
			data = gson.fromJson(r, Data.class);
		}
		media = Files.readAllBytes(Paths.get(DIR + "sample.mp4"));
		for (List<Cat> tree : data.categories.values()) {
			index(tree, 0);
		}
		addItems(data.films, 1);
		addItems(data.videos, 2);
		addItems(data.tvshows, 3);
		for (List<Comment> list : data.comments.values()) {
			for (Comment c : list) {
				c.cid = String.valueOf(++commentSeq);
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", this::handle);
		http.start();
	}

	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	private void index(List<Cat> list, int parent) {
		for (Cat c : list) {
			c.sid = parent;
			cats.put(c.id, c);
			index(c.list_child_cate, c.id);
		}
	}

	private void addItems(List<Item> list, int kind) {
		for (Item it : list) {
			it.kind = kind;
			items.put(it.id, it);
			for (Item ep : it.list) {
				ep.kind = kind;
				ep.show = it;
				ep.cid = it.cid;
				items.put(ep.id, ep);
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", path.startsWith("img/banner/") ? bannerImage : posterImage);
				return;
			}
			if (path.startsWith("media/")) {
				sendMedia(ex);
				return;
			}
			String[] seg = path.split("/");
			String name = seg.length > 1 ? seg[0] + "/" + seg[1] : path;
			Map<String, String> q = params(ex);
			Object out = answer(ex, name, seg.length > 2 ? seg[2] : "", q);
			byte[] json = gson.toJson(out == null ? fail("Không tìm thấy dữ liệu") : out).getBytes(StandardCharsets.UTF_8);
			send(ex, out == null ? 404 : 200, "application/json; charset=utf-8", json);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Returns the body to send with 200, or null for a 404 (only the endpoints the app reads without
	 * checkError answer unknown ids with 404; the rest answer status 0 with the message in error).
	 */
	private Object answer(HttpExchange ex, String name, String id, Map<String, String> q) {
		User user = sessions.get(cookie(ex));
		Item item = items.get(id);
		Map<String, Object> out = ok(null);
		switch (name) {
		case "api/getcate":
			out.putAll(data.categories);
			return out;
		case "api/home":
			List<Object> rows = new ArrayList<Object>();
			for (Special s : data.specials) {
				rows.add(map("title", s.title, "status", s.status, "type_view", s.type_view, "data", cards(pick(s.items), 1, ALL)));
			}
			out.put("slide", cards(pick(data.slides), 1, ALL));
			out.put("cate", rows);
			return out;
		case "api/getfilmbycate":
			Cat cate = cats.get(num(id, 0));
			if (cate == null) {
				return null;
			}
			out.put("cate_info", map("id", cate.id, "name", cate.name, "sid", cate.sid));
			out.put("film_data", cards(inCategory(cate, 1, num(q.get("year"), 0)), num(q.get("page"), 1), PAGE));
			return out;
		case "api/getvideobycate":
			cate = cats.get(num(id, 0));
			if (cate == null) {
				return fail("Không tìm thấy danh mục");
			}
			out.put("data", cards(inCategory(cate, 2, 0), 1, ALL));
			return out;
		case "api/getfilmbyid":
			if (item == null || item.kind != 1) {
				return null;
			}
			out.put("info", map("id", item.id, "name", item.name, "name_trans", item.name_trans, "cid", String.valueOf(item.cid),
					"sid", String.valueOf(cats.get(item.cid).sid), "rate", item.rate, "imdb", item.imdb, "year", String.valueOf(item.year),
					"time_play", item.time_play, "country", item.country, "view_count", item.view_count, "like_count", item.like_count,
					"about", item.about, "banner", abs(item.banner)));
			out.put("director", item.director);
			out.put("actor", item.actor);
			if (item.episodes > 0) {
				List<Object> eps = new ArrayList<Object>();
				for (int i = 1; i <= item.episodes; i++) {
					eps.add(map("episodeNum", i));
				}
				out.put("list_film", eps);
			}
			return out;
		case "api/morefilm":
			return item == null || item.kind != 1 ? new ArrayList<Object>() : cards(related(item), 1, ALL);
		case "api/moretivi":
		case "api/morevideo":
			if (item == null || item.kind != (name.equals("api/moretivi") ? 3 : 2)) {
				return fail("Không tìm thấy nội dung");
			}
			return cards(related(item.show != null ? item.show : item), 1, ALL);
		case "api/gettvbyid":
			cate = cats.get(num(id, 0));
			if (item == null && cate != null) {
				// A TV category of the menu: its shows under the category's name and episode count.
				List<Item> shows = inCategory(cate, 3, 0);
				int episodes = 0;
				for (Item s : shows) {
					episodes += s.list.size();
				}
				out.put("info", map("id", id, "name", cate.name, "banner", shows.isEmpty() ? null : abs(shows.get(0).banner),
						"cid", id, "count_episode", episodes));
				out.put("data", cards(shows, 1, ALL));
				return out;
			}
			if (item == null || item.kind != 3) {
				return fail("Không tìm thấy chương trình");
			}
			Item show = item.show != null ? item.show : item;
			out.put("info", map("id", show.id, "name", show.name, "banner", abs(show.banner), "cid", String.valueOf(show.cid),
					"count_episode", show.list.size()));
			out.put("data", cards(show.list, 1, ALL));
			return out;
		case "api/getspecialtv":
			return cards(data.tvshows, 1, ALL);
		case "api/getvideobyid":
			if (item == null || item.kind != 2) {
				return fail("Không tìm thấy video");
			}
			out.putAll(map("id", item.id, "name", item.name, "lyric", item.lyric, "banner", abs(item.banner)));
			return out;
		case "api/getspecialcategory":
			for (Special s : data.specials) {
				if (String.valueOf(s.status).equals(id)) {
					out.putAll(map("title", s.title, "type_view", s.type_view,
							"data", cards(pick(s.items), num(q.get("page"), 1), s.type_view == 1 ? PAGE : ALL)));
					return out;
				}
			}
			return fail("Không tìm thấy danh mục");
		case "api/search":
			return search(q);
		case "api/getcomment":
			return page(list(data.comments, (num(q.get("type"), 0) + 1) + "/" + id), num(q.get("page"), 1), PAGE);
		case "api/comment":
			return postComment(user, item, id, q);
		case "api/play":
		case "api/playtv":
		case "api/playvideo":
			if (user == null) {
				return fail("Bạn cần đăng nhập để xem nội dung này");
			}
			int kind = name.equals("api/play") ? 1 : name.equals("api/playtv") ? 3 : 2;
			if (item == null || item.kind != kind) {
				return fail("Không tìm thấy nội dung");
			}
			// A series names the episode by its number in cid.
			out.put("url", base + "media/" + item.id + (kind == 1 && item.episodes > 0 ? "-" + num(q.get("cid"), 1) : "") + ".mp4");
			return out;
		case "api/getinvite":
			if (user == null) {
				return fail("Bạn cần đăng nhập để xem danh sách xem sau");
			}
			List<Item> saved = new ArrayList<Item>();
			for (String sid : list(watchLater, user.uid)) {
				if (num(q.get("type"), 0) <= 0 || items.get(sid).kind == num(q.get("type"), 0)) {
					saved.add(items.get(sid));
				}
			}
			out.put("data", cards(saved, num(q.get("page"), 1), ALL));
			return out;
		case "api/invite":
			if (user == null) {
				return fail("Bạn cần đăng nhập để dùng chức năng xem sau");
			}
			if (item == null || num(q.get("type"), item.kind) != item.kind) {
				return fail("Không tìm thấy nội dung");
			}
			List<String> mine = list(watchLater, user.uid);
			if (mine.remove(item.id)) {
				return ok("Đã xóa khỏi danh sách xem sau");
			}
			mine.add(item.id);
			return ok("Đã thêm vào danh sách xem sau");
		case "user/login":
			for (User u : data.users) {
				if (u.password != null && u.password.equals(q.get("password"))
						&& (u.username.equals(q.get("username")) || u.email.equals(q.get("username")))) {
					return signIn(ex, u, "Đăng nhập thành công");
				}
			}
			return fail("Tên đăng nhập hoặc mật khẩu không đúng");
		case "user/register":
			return register(ex, q);
		case "openid/mobile":
			String token = q.get("access_token");
			if (token == null || token.isEmpty()) {
				return fail("Không đăng nhập được bằng Facebook");
			}
			User fb = findUser(data.facebook.get(token));
			if (fb == null) {
				fb = newUser(null, "", null);
				fb.username = "facebook" + fb.uid;
				fb.name = "Người dùng Facebook " + fb.uid;
				data.facebook.put(token, fb.uid);
			}
			return signIn(ex, fb, "Đăng nhập thành công");
		case "user/logoutmobile":
			sessions.remove(cookie(ex));
			ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
			return ok("Đăng xuất thành công");
		default:
			return null;
		}
	}

	private Object search(Map<String, String> q) {
		String keyword = q.containsKey("q") ? q.get("q").trim().toLowerCase(Locale.ROOT) : "";
		if (keyword.isEmpty()) {
			return fail("Từ khóa tìm kiếm không được để trống!");
		}
		int type = num(q.get("type"), 0), typeFilm = num(q.get("type_film"), 0), year = num(q.get("year"), 0);
		// The third year option of the app means "that year or earlier".
		boolean orEarlier = year <= Calendar.getInstance().get(Calendar.YEAR) - 2;
		List<Item> found = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (it.show != null || (type > 0 && it.kind != type)
					|| (it.kind == 1 && typeFilm > 0 && (it.episodes > 0) != (typeFilm == 2))
					|| (year > 0 && (orEarlier ? it.year > year : it.year != year))) {
				continue;
			}
			if (it.name.toLowerCase(Locale.ROOT).contains(keyword)
					|| (it.name_trans != null && it.name_trans.toLowerCase(Locale.ROOT).contains(keyword))) {
				found.add(it);
			}
		}
		// Search pages are short, so a few matches already take more than one page.
		return cards(found, num(q.get("page"), 1), 2);
	}

	private Object postComment(User user, Item item, String id, Map<String, String> q) {
		if (user == null) {
			return fail("Bạn cần đăng nhập để bình luận");
		}
		String text = q.get("comment");
		if (item == null) {
			return fail("Không tìm thấy nội dung");
		}
		if (text == null || text.trim().isEmpty()) {
			return fail("Bạn chưa nhập nội dung bình luận");
		}
		Comment c = new Comment();
		c.cid = String.valueOf(++commentSeq);
		c.name = user.name;
		c.content = text.trim();
		c.created = String.valueOf(System.currentTimeMillis() / 1000);
		// The app sends the comment type as on GET (kind - 1).
		list(data.comments, (num(q.get("type"), 0) + 1) + "/" + id).add(0, c);
		Map<String, Object> out = ok("Gửi bình luận thành công");
		out.put("comment", c.content);
		return out;
	}

	private Object register(HttpExchange ex, Map<String, String> q) {
		String username = q.get("username"), password = q.get("password");
		if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
			return fail("Vui lòng nhập đầy đủ tên đăng nhập và mật khẩu");
		}
		for (User u : data.users) {
			if (u.username.equalsIgnoreCase(username.trim())) {
				return fail("Tên đăng nhập đã được sử dụng");
			}
		}
		if (!password.equals(q.get("confirm_password"))) {
			return fail("Mật khẩu xác nhận không khớp");
		}
		User u = newUser(username.trim(), q.get("email") == null ? "" : q.get("email"), password);
		u.name = u.username;
		return signIn(ex, u, "Đăng ký thành công");
	}

	private User newUser(String username, String email, String password) {
		User u = new User();
		u.uid = String.valueOf(data.users.size() + 1);
		u.username = username;
		u.email = email;
		u.password = password;
		u.avatar = "";
		data.users.add(u);
		return u;
	}

	private User findUser(String uid) {
		for (User u : data.users) {
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		return null;
	}

	private Map<String, Object> signIn(HttpExchange ex, User u, String message) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		u.last_login = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, Object> out = ok(message);
		out.put("data", map("info", map("uid", u.uid, "name", u.name, "email", u.email,
				"avatar", u.avatar.isEmpty() ? "" : abs(u.avatar), "last_login", u.last_login)));
		return out;
	}

	private List<Item> inCategory(Cat cate, int kind, int year) {
		List<Integer> ids = new ArrayList<Integer>();
		collect(cate, ids);
		List<Item> result = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (it.kind == kind && it.show == null && ids.contains(it.cid) && (year <= 0 || it.year == year)) {
				result.add(it);
			}
		}
		return result;
	}

	private void collect(Cat cate, List<Integer> ids) {
		ids.add(cate.id);
		for (Cat c : cate.list_child_cate) {
			collect(c, ids);
		}
	}

	private List<Item> related(Item item) {
		List<Item> result = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (it != item && it.kind == item.kind && it.show == null && it.cid == item.cid) {
				result.add(it);
			}
		}
		return result;
	}

	private List<Item> pick(List<String> ids) {
		List<Item> result = new ArrayList<Item>();
		for (String sid : ids) {
			result.add(items.get(sid));
		}
		return result;
	}

	/**
	 * One JSON shape for every list bean (CategoryFilmBean, VideoClipBean, TVShowBean, HomeDataBean,
	 * SpecialCategoryDataBean, DetailScreenBean, SearchResultBean): each takes the keys it has.
	 */
	private List<Object> cards(List<Item> list, int page, int size) {
		List<Object> result = new ArrayList<Object>();
		for (Item it : page(list, page, size)) {
			result.add(map("id", it.id, "name", it.name, "name_trans", it.name_trans, "type", it.kind, "cid", String.valueOf(it.cid),
					"rate", it.rate, "count_episode", it.episodes > 0 ? String.valueOf(it.episodes) : null, "time_play", it.time_play,
					"lyric", it.lyric, "banner", abs(it.banner), "logo_thumb", map("iphone", abs(it.poster), "ipad", abs(it.poster))));
		}
		return result;
	}

	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(from + size, list.size())));
	}

	private static <T> List<T> list(Map<String, List<T>> map, String key) {
		if (!map.containsKey(key)) {
			map.put(key, new ArrayList<T>());
		}
		return map.get(key);
	}

	private String abs(String path) {
		return path == null ? null : base + path;
	}

	/** A JSON object from key/value pairs; null values are left out by Gson. */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			out.put((String) pairs[i], pairs[i + 1]);
		}
		return out;
	}

	private static Map<String, Object> ok(String message) {
		return map("status", 1, "error", message);
	}

	private static Map<String, Object> fail(String message) {
		return map("status", 0, "error", message);
	}

	private static int num(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static String cookie(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		for (String header : headers == null ? new ArrayList<String>() : headers) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith(COOKIE + "=")) {
					return part.trim().substring(COOKIE.length() + 1);
				}
			}
		}
		return null;
	}

	/** Query string and form body (UTF-8, URL-encoded) together. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String body = new String(readAll(ex), StandardCharsets.UTF_8);
		for (String s : new String[] { ex.getRequestURI().getRawQuery(), body }) {
			for (String pair : s == null ? new String[0] : s.split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static byte[] readAll(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** A plain solid placeholder: banners 16:9, posters and avatars 2:3. */
	private static byte[] png(int width, int height) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), 0x5A6B7C);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The sample MP4 for every play link, with byte ranges as media players ask for them. */
	private void sendMedia(HttpExchange ex) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		boolean partial = range != null && range.startsWith("bytes=");
		int from = 0, to = media.length - 1;
		if (partial) {
			String[] r = range.substring(6).split("-", -1);
			from = Integer.parseInt(r[0].trim());
			to = r[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(r[1].trim()));
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + media.length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, partial ? 206 : 200, "video/mp4", Arrays.copyOfRange(media, from, to + 1));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
