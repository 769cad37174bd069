// Stand-in for the kindergarten's server: its app!<name>.action calls and the files it serves (pictures, avatars,
// the update package), on 127.0.0.1 for the tests and the start. Replies are computed from stubs/server/seed.json
// (a fresh copy each start) and the writes made since.
package kindergarten;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class KindergartenServer {

	private static final File DIR = new File("stubs/server");
	private final HttpServer server;
	/** 文件地址前缀: http://127.0.0.1:<port>/files/ */
	private final String files;
	private final JSONObject db;
	/** 上传的头像 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private KindergartenServer(HttpServer server) throws Exception {
		this.server = server;
		files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
		// {files}/ 换成本机地址, {d-N} 换成N天前的日期, {mK} 换成K个月后的 yyyy-MM
		String seed = new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), UTF_8).replace("{files}/", files);
		Matcher m = Pattern.compile("\\{([dm])(-?\\d+)\\}").matcher(seed);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int k = Integer.parseInt(m.group(2));
			m.appendReplacement(sb, m.group(1).equals("d") ? LocalDate.now().plusDays(k).toString() : YearMonth.now().plusMonths(k).toString());
		}
		db = new JSONObject(m.appendTail(sb).toString());
	}

	public static KindergartenServer start(int port) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final KindergartenServer s = new KindergartenServer(http);
		http.createContext("/", s::handle);
		http.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		byte[] out = null;
		int status = 200;
		try {
			if (path.startsWith("/files/")) {
				String name = path.substring(7);
				File f = new File(DIR, "files/" + name);
				out = uploads.containsKey(name) ? uploads.get(name) : name.matches("[\\w.-]+") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
						: name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
			} else if (path.startsWith("/kindergarten/service/app!") && path.endsWith(".action")) {
				Map<String, String> p = new HashMap<String, String>();
				Map<String, byte[]> parts = new HashMap<String, byte[]>();
				params(ex, p, parts);
				JSONObject r;
				try {
					r = call(path.substring(26, path.length() - 7), p, parts);
				} catch (IllegalArgumentException e) {	// 拒绝: 另一个code和给用户看的msg
					r = new JSONObject().put("code", 1).put("msg", e.getMessage());
				}
				out = r == null ? null : r.toString().getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(UTF_8);
		}
		if (out == null) {
			status = 404;
			out = "not found".getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 参数: 查询串, 表单正文, 或 multipart 的各部分(带文件名的放进 parts) */
	private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> parts) throws IOException {
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!ct.startsWith("multipart/")) {
			form(new String(body, UTF_8), p);
			return;
		}
		String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!name.find()) {
				continue;
			}
			String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, h).contains("filename=")) {
				parts.put(name.group(1), value.getBytes(ISO_8859_1));
			} else {
				p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
			}
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = (i < 0 ? kv : kv.substring(0, i)).replaceAll("^\\?+", "");
			if (!k.isEmpty()) {
				p.put(URLDecoder.decode(k, UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
	}

	private JSONObject call(String name, Map<String, String> p, Map<String, byte[]> parts) throws Exception {
		JSONObject u = find("users", "username", p.get("username"));
		JSONObject o = new JSONObject();
		switch (name) {
		case "login":
			if (u == null || !u.getString("pwd").equals(p.get("pwd"))) {
				throw new IllegalArgumentException("用户名或密码错误");
			}
			u.getJSONArray("logins").put(now());
			return ok(info(u));
		case "getuserinfo":
			return ok(info(need(u)));
		case "updateuserinfo":
			for (String k : new String[] {"nickname", "address", "guominshi", "remark"}) {
				if (p.containsKey(k)) {
					need(u).put(k, p.get(k));
				}
			}
			String img = null;
			for (Map.Entry<String, byte[]> f : parts.entrySet()) {	// 新头像
				String file = "avatar" + need(u).getString("userid") + "_" + (uploads.size() + 1) + ".png";
				uploads.put(file, f.getValue());
				u.put("profileimg", img = files + file);
			}
			need(u);
			return ok(img);
		case "updatepwd":
			if (!need(u).getString("pwd").equals(p.get("oldpwd"))) {
				throw new IllegalArgumentException("原密码错误");
			}
			u.put("pwd", p.get("newpwd"));
			return ok(null);
		case "getnotifi": {	// 按天分组, 每页十天
			Map<String, JSONArray> days = new LinkedHashMap<String, JSONArray>();
			for (JSONObject m : mine(need(u))) {
				String day = m.getString("createtime").substring(0, 10);
				if (!days.containsKey(day)) {
					days.put(day, new JSONArray());
				}
				days.get(day).put(item(m, u).put("status", isread(m, u)));
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Map.Entry<String, JSONArray> d : days.entrySet()) {
				list.add(new JSONObject().put("date", d.getKey()).put("list", d.getValue()));
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "noreadmsglist":	// {"1": 未读数, ..., "14": 未读数}
			for (int t = 1; t <= 14; t++) {
				o.put(String.valueOf(t), 0);
			}
			for (JSONObject m : mine(need(u))) {
				if (isread(m, u) == 0) {
					o.put(m.getString("type"), o.getInt(m.getString("type")) + 1);
				}
			}
			return ok(o);
		case "msglist": {
			List<String> types = Arrays.asList(String.valueOf(p.get("type")).split(","));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : mine(need(u))) {
				if (types.contains(m.getString("type"))) {
					list.add(item(m, u));
				}
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "msgdetial":
			return ok(copy(msg(p.get("msgid")), "id", "type", "title", "content", "createtime"));
		case "readmsg":
			for (JSONObject m : mine(need(u))) {
				if (p.containsKey("msgid") && !p.get("msgid").isEmpty() ? m.getString("id").equals(p.get("msgid"))
						: m.getString("type").equals(p.get("msgtype"))) {
					add(m.getJSONArray("readby"), u.getString("username"));
				}
			}
			return ok(null);
		case "applystatus":
			return ok(o.put("status", has(msg(p.get("id")).getJSONArray("applied"), need(u).getString("username")) ? "1" : "0"));
		case "apply":
			add(msg(p.get("id")).getJSONArray("applied"), need(u).getString("username"));
			return ok(o.put("status", "1"));
		case "recipe": {
			JSONObject k = find("kindergartens", "id", p.get("kid"));
			if (k == null) {
				throw new IllegalArgumentException("没有本周食谱");
			}
			return ok(k.getJSONObject("recipe"));
		}
		case "course":
			return ok(find("classes", "id", need(u).getString("classid")).getJSONObject("courses"));
		case "qiandaotongji": {	// 出勤 = 当月工作日, 已签到 = 当月签到天数
			String month = String.valueOf(p.get("date"));
			YearMonth ym = YearMonth.parse(month);
			int total = 0, yes = 0;
			for (int d = 1; d <= ym.lengthOfMonth(); d++) {
				DayOfWeek w = ym.atDay(d).getDayOfWeek();
				total += w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY ? 0 : 1;
			}
			JSONArray signins = need(u).getJSONArray("signins");
			for (int i = 0; i < signins.length(); i++) {
				yes += signins.getString(i).startsWith(month) ? 1 : 0;
			}
			return ok(o.put("totaldays", total).put("yesdays", yes).put("nodays", Math.max(0, total - yes)));
		}
		case "reply":
			db.getJSONArray("reasons").put(o.put("username", need(u).getString("username")).put("notifid", p.get("notifid"))
					.put("content", p.get("content")).put("createtime", now()));
			return ok(null);
		case "todayreport": {
			JSONObject m = msg(p.get("id"));
			return ok(copy(m.getJSONObject("report"), m.getJSONObject("report").keys()).put("id", m.getString("id")).put("createtime", m.getString("createtime")));
		}
		case "weekreport": {
			JSONObject m = msg(p.get("id"));
			return ok(copy(m.getJSONObject("report"), m.getJSONObject("report").keys()).put("createtime", m.getString("createtime")));
		}
		case "weekreportreplylist": {
			JSONObject m = msg(p.get("msgid"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject r : newest(m.getJSONArray("replies"), "createtime")) {
				JSONObject c = find("users", "username", r.getString("username")), to = find("users", "username", r.getString("replyto"));
				list.add(new JSONObject().put("cname", c.getString("name")).put("cimgurl", c.getString("profileimg")).put("cusername", c.getString("username"))
						.put("createtime", r.getString("createtime")).put("content", r.getString("content")).put("replyid", r.getString("id"))
						.put("replytoname", to == null ? "" : to.getString("name")).put("msgid", m.getString("id")));
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "weekreportrepy": {
			JSONObject m = msg(p.get("msgid")), teacher = find("users", "userid", m.getString("createuid"));
			JSONArray replies = m.getJSONArray("replies");
			replies.put(o.put("id", nextId(replies)).put("username", need(u).getString("username")).put("replyto", teacher.getString("username"))
					.put("content", p.get("content")).put("createtime", now()));
			return ok(null);
		}
		case "weekreportread":
			need(u);
			msg(p.get("msgid")).put("noreadcount", 0);
			return ok(null);
		case "honor": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			String date = String.valueOf(p.get("date"));
			for (JSONObject h : newest(need(u).getJSONArray("honors"), "date")) {
				if (h.getString("date").compareTo(date) <= 0 || h.getString("date").startsWith(date)) {
					list.add(h);
				}
			}
			return ok(new JSONArray(list));
		}
		case "fylist": {
			JSONObject c = find("classes", "id", need(u).getString("classid"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject f : newest(db.getJSONArray("fuyao"), "time")) {
				if (f.getString("username").equals(u.getString("username"))) {
					list.add(copy(f, f.keys()).put("uname", u.getString("name")).put("uclasses", c.getString("name"))
							.put("uparentname", u.getString("parentname")).put("utel", u.getString("tel")));
				}
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "addfuyao": {
			JSONArray fuyao = db.getJSONArray("fuyao");
			fuyao.put(copy(new JSONObject(p), "yaowuname", "jiliang", "fuyaotime", "remark").put("id", nextId(fuyao)).put("username", need(u).getString("username"))
					.put("time", now()).put("moringstatus", "0").put("noonstatus", "0").put("evestatus", "0"));
			return ok(null);
		}
		case "addappraise":
			need(u);
			db.getJSONArray("appraisals").put(copy(new JSONObject(p), "username", "teacherid", "comment", "expect", "starnum").put("createtime", now()));
			return ok(null);
		case "potowall": {
			String who = p.get("usernme");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject w : newest(db.getJSONArray("photowall"), "createtime")) {
				if (w.getString("classid").equals(p.get("classesid")) && (who == null || who.isEmpty() || has(w.getJSONArray("users"), who))) {
					JSONArray comment = new JSONArray();
					for (JSONObject c : newest(w.getJSONArray("comments"), "time")) {
						JSONObject cu = find("users", "username", c.getString("username"));
						comment.put(new JSONObject().put("cmnickname", nick(cu)).put("cmuid", cu.getInt("userid")).put("cmcontent", c.getString("content")));
					}
					list.add(copy(w, "id", "title", "createtime", "videourl", "labels", "images").put("comment", comment)
							.put("ispraise", has(w.getJSONArray("praisedby"), String.valueOf(p.get("username"))) ? 1 : 0)
							.put("praisecount", w.getJSONArray("praisedby").length()).put("comcount", w.getJSONArray("comments").length()));
				}
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "praise": {	// type 1: 已赞, 取消
			JSONArray by = wall(p).getJSONArray("praisedby");
			String who = need(u).getString("username");
			if ("1".equals(p.get("type"))) {
				for (int i = by.length() - 1; i >= 0; i--) {
					if (by.getString(i).equals(who)) {
						by.remove(i);
					}
				}
			} else {
				add(by, who);
			}
			return ok(null);
		}
		case "commentlist": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : newest(wall(p).getJSONArray("comments"), "time")) {
				JSONObject cu = find("users", "username", c.getString("username"));
				list.add(new JSONObject().put("id", c.getString("id")).put("cmnickname", nick(cu)).put("cmuid", cu.getInt("userid"))
						.put("cmtime", c.getString("time")).put("content", c.getString("content")).put("cmuimgurl", cu.getString("profileimg")));
			}
			return ok(new JSONArray(page(list, p)));
		}
		case "comment": {
			JSONArray comments = wall(p).getJSONArray("comments");
			comments.put(o.put("id", nextId(comments)).put("username", need(u).getString("username")).put("content", p.get("content")).put("time", now()));
			return ok(null);
		}
		case "videoinfo": {
			JSONObject c = find("classes", "id", u != null ? u.getString("classid") : p.get("classid"));
			if (c == null || !c.has("camera")) {
				throw new IllegalArgumentException("本班暂无视频");
			}
			return ok(c.getJSONObject("camera"));
		}
		case "loginstatus": {	// 登录次数越多越关心: 1 太少啦 … 4 暴增
			JSONArray logins = need(u).getJSONArray("logins");
			int n = logins.length();
			return ok(o.put("loginnum", String.valueOf(n)).put("logintime", n == 0 ? "" : logins.getString(n - 1))
					.put("guanxin", n < 5 ? "1" : n < 10 ? "2" : n < 20 ? "3" : "4"));
		}
		case "pushmsgstatus":
			return ok(o.put("status", need(u).getInt("pushstatus")));
		case "openpushmsgstatus":
			need(u).put("pushstatus", Integer.parseInt(p.get("notifistatus")));
			return ok(o.put("status", u.getInt("pushstatus")));
		case "newversion":
			return ok(db.getJSONObject("version"));
		case "suggest":
			db.getJSONArray("suggestions").put(copy(new JSONObject(p), "username", "role", "suggest").put("createtime", now()));
			need(u);
			return ok(null);
		case "loginout":
			need(u);
			return ok(null);
		default:
			return null;
		}
	}

	private static JSONObject ok(Object data) throws Exception {
		return new JSONObject().put("code", 0).put("msg", "success").putOpt("data", data);
	}

	private static JSONObject need(JSONObject user) {
		if (user == null) {
			throw new IllegalArgumentException("用户不存在");
		}
		return user;
	}

	/** 登录和我的资料返回的用户信息, 荣誉合计由荣誉记录算出 */
	private JSONObject info(JSONObject u) throws Exception {
		JSONObject c = find("classes", "id", u.getString("classid")), k = find("kindergartens", "id", c.getString("kid"));
		int sun = 0, praise = 0, flower = 0;
		JSONArray honors = u.getJSONArray("honors");
		for (int i = 0; i < honors.length(); i++) {
			sun += honors.getJSONObject(i).getInt("sun");
			praise += honors.getJSONObject(i).getInt("praise");
			flower += honors.getJSONObject(i).getInt("flower");
		}
		return copy(u, "userid", "username", "role", "name", "nickname", "parentname", "tel", "address", "guominshi", "remark", "profileimg", "classid")
				.put("classes", c.getString("name")).put("kindergartenid", k.getString("id")).put("kindergarten", k.getString("name"))
				.put("teacherid", find("users", "username", c.getString("teacher")).getString("userid"))
				.put("totalsun", sun).put("totalpraise", String.valueOf(praise)).put("totalflower", String.valueOf(flower));
	}

	/** 用户的消息, 新的在前 */
	private List<JSONObject> mine(JSONObject u) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : newest(db.getJSONArray("messages"), "createtime")) {
			if (has(m.getJSONArray("users"), u.getString("username"))) {
				list.add(m);
			}
		}
		return list;
	}

	private static JSONObject item(JSONObject m, JSONObject u) throws Exception {
		JSONObject o = copy(m, "id", "title", "content", "createtime", "createuid", "type").put("isread", isread(m, u));
		return m.has("noreadcount") ? o.put("noreadcount", m.getInt("noreadcount")) : o;
	}

	private static int isread(JSONObject m, JSONObject u) throws Exception {
		return has(m.getJSONArray("readby"), u.getString("username")) ? 1 : 0;
	}

	private JSONObject msg(String id) throws Exception {
		return exists(find("messages", "id", id), "消息不存在");
	}

	private JSONObject wall(Map<String, String> p) throws Exception {
		return exists(find("photowall", "id", p.get("pwallid")), "记录不存在");
	}

	private static JSONObject exists(JSONObject o, String msg) {
		if (o == null) {
			throw new IllegalArgumentException(msg);
		}
		return o;
	}

	private JSONObject find(String list, String key, String value) throws Exception {
		JSONArray a = db.getJSONArray(list);
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getString(key).equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	private static List<JSONObject> newest(JSONArray a, final String time) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		list.sort(Comparator.comparing((JSONObject o) -> o.optString(time)).thenComparing(o -> o.optInt("id")).reversed());
		return list;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		String page = p.get("page");
		int from = (page == null || page.trim().isEmpty() ? 0 : Math.max(0, Integer.parseInt(page.trim()) - 1)) * 10;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + 10));
	}

	private static JSONObject copy(JSONObject from, java.util.Iterator<String> keys) throws Exception {
		List<String> list = new ArrayList<String>();
		keys.forEachRemaining(list::add);
		return copy(from, list.toArray(new String[0]));
	}

	private static JSONObject copy(JSONObject from, String... keys) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, from.opt(k) == null ? "" : from.opt(k));
		}
		return o;
	}

	private static boolean has(JSONArray a, String s) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			if (a.getString(i).equals(s)) {
				return true;
			}
		}
		return false;
	}

	private static void add(JSONArray a, String s) throws Exception {
		if (!has(a, s)) {
			a.put(s);
		}
	}

	private static int nextId(JSONArray a) throws Exception {
		int max = 0;
		for (int i = 0; i < a.length(); i++) {
			max = Math.max(max, a.getJSONObject(i).getInt("id"));
		}
		return max + 1;
	}

	private static String nick(JSONObject u) throws Exception {
		return u.getString("nickname").isEmpty() ? u.getString("name") : u.getString("nickname");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
