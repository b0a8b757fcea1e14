/*
 * Stand-in for the app's backend: the special actions (api.md §3), each a short handler that
 * computes its answer from the in-memory tables of Db.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Db.num;
import static backend.Db.pub;
import static backend.Db.str;

class Actions {

	interface Handler {
		JsonObject handle(BackendServer.Req r) throws Exception;
	}

	/** columns a new Guests row starts with (GuestName stays absent until FirstLogin sets it) */
	private static final String NEW_GUEST = "{\"Height\":0,\"GradeID\":0,\"ProfessonalID\":0,\"InSchoolID\":0,\"CityID\":0,"
			+ "\"ThenumberofstampsNum\":0,\"LoveletteeNum\":0,\"IsAccessShowPic\":0,\"IsCheckShowPic\":0,\"StudentCardIsChecked\":-1,"
			+ "\"SaveGold\":0,\"GetMoneyValue\":0,\"GetGoldFromStudentValue\":0,\"IsAccessAddFrined\":2,\"GoldNum\":0,\"RecommendID\":0,"
			+ "\"LoginTimes\":0,\"Status\":1,\"HeadPicPath\":\"\",\"Memo\":\"\",\"backupString1\":\"\"}";
	private static final String NO_TOKEN = "access_token无效";

	final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Db db;
	private final Map<String, byte[]> files;
	private int uploads;

	Actions(Db db, Map<String, byte[]> files) {
		this.db = db;
		this.files = files;
		handlers.put("login", this::login);
		handlers.put("reguser", this::reguser);
		handlers.put("Forgotpassword", this::forgotPassword);
		handlers.put("loadProvinces", r -> list(r, "Provinces", null, null, "provinces"));
		handlers.put("loadCitiesByProvince", r -> list(r, "Cities", "province_id", r.q("provinceId"), "cities"));
		handlers.put("loadSchoolsByCity", r -> list(r, "Schools", "city_id", r.q("cityId"), "schools"));
		handlers.put("uploadInvitecode", this::uploadInvitecode);
		handlers.put("Uploadthepicture", this::uploadPicture);
		handlers.put("getallinfo", this::getallinfo);
		handlers.put("getLoveLetters", this::getLoveLetters);
		handlers.put("Dailycheck", this::dailycheck);
		handlers.put("getthewalletdata", this::wallet);
		handlers.put("getdiscipledata", this::disciples);
		// profiles, chat and contacts (issues 12, 13)
		handlers.put("postStealinggoldcoins", this::stealGold);
		handlers.put("getQuestionandanswer", this::questions);
		handlers.put("postQuestion", this::postQuestion);
		handlers.put("postAnswer", this::postAnswer);
		handlers.put("getAnswer", this::getAnswer);
		handlers.put("PostVoice", this::uploadPicture);
		handlers.put("CheckFriend", this::checkFriend);
	}

	/** the Guests row of the access_token, or null */
	private JsonObject me(BackendServer.Req r) {
		String token = r.q("access_token");
		return token == null || token.isEmpty() ? null : db.first("Guests", "AccessToken", token);
	}

	private static JsonObject data(String key, Object value) {
		JsonObject o = new JsonObject();
		Db.set(o, key, value);
		return o;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** adds gold to a user and logs it */
	private int credit(JsonObject user, int gold, String type, String meno) {
		Db.set(user, "GoldNum", num(user, "GoldNum") + gold);
		JsonObject log = new JsonObject();
		log.addProperty("GuestID", num(user, "ID"));
		log.addProperty("Type", type);
		log.addProperty("Meno", meno);
		log.addProperty("GoldNum", gold);
		log.addProperty("Status", 1);
		log.addProperty("AddTime", BackendServer.now());
		db.insert("ActionLog", log);
		return num(user, "GoldNum");
	}

	private int setting(int id) {
		JsonObject s = db.first("SystemSettingInfo", "ID", id);
		return s == null ? 0 : num(s, "Value");
	}

	// ---- account ----

	private JsonObject login(BackendServer.Req r) {
		JsonObject g = db.first("Guests", "GuestPhone", r.q("phone_code"));
		if (g == null || r.q("userpwd") == null || !r.q("userpwd").equals(str(g, "Userpwd"))) {
			return fail(201, "用户名或密码错误");
		}
		if (str(g, "AccessToken") == null) Db.set(g, "AccessToken", UUID.randomUUID().toString().replace("-", ""));
		Db.set(g, "LastLoginTime", BackendServer.now());
		Db.set(g, "LoginTimes", num(g, "LoginTimes") + 1);
		JsonObject user = pub(g);
		user.addProperty("AccessToken", str(g, "AccessToken"));
		return ok("登录成功", data("Guests", user));
	}

	private JsonObject reguser(BackendServer.Req r) {
		JsonObject f = r.fields();
		String phone = str(f, "GuestPhone");
		if (phone == null || phone.isEmpty() || str(f, "Userpwd") == null) return fail(203, "新增失败!");
		if (db.first("Guests", "GuestPhone", phone) != null) return fail(201, "该手机号码已经被注册了亲");
		JsonObject row = JsonParser.parseString(NEW_GUEST).getAsJsonObject();
		f.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
		row.addProperty("AddTime", BackendServer.now());
		return ok("注册成功", data("ID", db.insert("Guests", row).get("ID").getAsInt()));
	}

	private JsonObject forgotPassword(BackendServer.Req r) {
		JsonObject g = db.first("Guests", "GuestPhone", r.q("phone_code"));
		if (g == null) return fail(201, "该手机号码尚未注册");
		if (r.q("userpwd") == null || r.q("userpwd").isEmpty()) return fail(203, "修改失败!");
		Db.set(g, "Userpwd", r.q("userpwd"));
		return ok("密码修改成功！", null);
	}

	/** invite code = (master ID + 126329) * 3 - 12345 (TheDailyTask.java) */
	private JsonObject uploadInvitecode(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		long code = r.num("Invitecode", -1);
		JsonObject master = (code + 12345) % 3 != 0 ? null : db.first("Guests", "ID", (code + 12345) / 3 - 126329);
		if (master == null || master == me || num(me, "RecommendID") != 0) return fail(201, "邀请码无效");
		Db.set(me, "RecommendID", num(master, "ID"));
		int gold = setting(1);
		credit(me, gold, "填写邀请码", "填写邀请码奖励");
		credit(master, gold, "收徒奖励", "收徒弟" + num(me, "ID"));
		return ok("邀请码正确", null);
	}

	// ---- files ----

	/** state 0 head picture, 1 student card, 3/4 PicsInfo row of that type, others just stored */
	private JsonObject uploadPicture(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		if (r.fileBytes == null) return fail(203, "没有上传文件");
		String ext = r.fileName != null && r.fileName.lastIndexOf('.') > 0 ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (++uploads) + ext;
		files.put(name.toLowerCase(), r.fileBytes);
		int state = r.num("state", -1);
		if (state == 0) {
			Db.set(me, "HeadPicPath", name);
		} else if (state == 1) {
			Db.set(me, "StudentCardPicUrl", name);
		} else if (state == 3 || state == 4) {
			JsonObject pic = new JsonObject();
			pic.addProperty("ToID", num(me, "ID"));
			pic.addProperty("type", state);
			pic.addProperty("PicPath", name);
			pic.addProperty("Status", 0);
			pic.addProperty("AddTime", BackendServer.now());
			db.insert("PicsInfo", pic);
		}
		return ok(name, data("PicPath", name));
	}

	// ---- geography ----

	/** rows of a table (optionally where col = value), paged only when pageSize is given */
	private JsonObject list(BackendServer.Req r, String table, String col, String value, String key) {
		List<JsonObject> rows = col == null ? db.table(table) : db.where(table, col, value);
		if (r.q("pageSize") != null) rows = Db.page(rows, r.num("pageNum", 1), r.num("pageSize", 10));
		JsonArray arr = new JsonArray();
		rows.forEach(row -> arr.add(pub(row)));
		return ok("查询成功!", data(key, arr));
	}

	// ---- home ----

	/** users ranked by the love letters they received (Message rows to them) */
	private List<JsonObject> loveRanking() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : db.table("Guests")) {
			JsonObject o = new JsonObject();
			o.addProperty("LoveletteeNum", db.where("Message", "ToID", num(g, "ID")).size());
			o.addProperty("ID", num(g, "ID"));
			o.addProperty("GuestPhone", str(g, "GuestPhone"));
			o.addProperty("HeadPicPath", str(g, "HeadPicPath") == null ? "" : str(g, "HeadPicPath"));
			out.add(o);
		}
		out.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "LoveletteeNum")).thenComparingInt(o -> num(o, "ID")));
		return out;
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(row -> a.add(pub(row)));
		return a;
	}

	private static List<JsonObject> newest(List<JsonObject> rows, int n) {
		List<JsonObject> l = new ArrayList<>(rows);
		l.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "ID")));
		return l.subList(0, Math.min(n, l.size()));
	}

	/** HomePageAdapter: the king in row 0, then pairs in rows 1..num-1 (num=5: nine writers), so the count is odd */
	private JsonObject getallinfo(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		List<JsonObject> writers = loveRanking();
		int n = Math.min(1 + 2 * (r.num("num", 5) - 1), writers.size());
		writers = writers.subList(0, n % 2 == 0 ? Math.max(0, n - 1) : n);
		List<JsonObject> treats = new ArrayList<>(), works = new ArrayList<>();
		db.table("TreatInfo").forEach(t -> { if (num(t, "status") == 1) treats.add(t); });
		db.table("WorksInfo").forEach(w -> { if (num(w, "Status") == 1) works.add(w); });
		int unread = 0;
		for (JsonObject m : db.where("Message", "ToID", num(me, "ID"))) {
			if (num(m, "status") == 1 && num(m, "type") == 5) unread++;
		}
		JsonObject d = new JsonObject();
		d.add("topPics", array(db.table("TopPics")));
		d.add("loveLetterWriters", array(writers));
		d.add("TreatInfos", array(newest(treats, 1)));
		d.add("workInfoResults", array(newest(works, 3)));
		d.addProperty("notReadLetterCount", unread);
		d.add("Guests", pub(me));
		return ok("查询成功!", d);
	}

	/** the ranking after the nine writers of getallinfo, paged; each page a multiple of three (the home page shows them in rows of three) */
	private JsonObject getLoveLetters(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		List<JsonObject> all = loveRanking();
		List<JsonObject> rows = Db.page(all.subList(Math.min(9, all.size()), all.size()), r.num("page_no", 1), r.num("page_size", 9));
		rows = rows.subList(0, rows.size() - rows.size() % 3);
		JsonObject d = new JsonObject();
		d.addProperty("loveLetter_size", rows.size());
		d.add("loveLettes", array(rows));
		return ok("查询成功!", d);
	}

	// ---- gold ----

	/** once a day: credits SystemSettingInfo 31; data.Theamountofreward is the new total */
	private JsonObject dailycheck(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		for (JsonObject log : db.where("ActionLog", "GuestID", num(me, "ID"))) {
			Date d = str(log, "AddTime") == null ? null : BackendServer.parseDate(str(log, "AddTime"));
			if ("完成每日签到".equals(str(log, "Meno")) && d != null
					&& new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d).equals(today())) {
				return fail(201, "已签到");
			}
		}
		return ok("签到成功", data("Theamountofreward", credit(me, setting(31), "每日签到", "完成每日签到")));
	}

	private JsonObject wallet(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int earnings = 0;
		for (JsonObject log : db.where("ActionLog", "GuestID", num(me, "ID"))) {
			if ("收徒奖励".equals(str(log, "Type"))) earnings += num(log, "GoldNum");
		}
		JsonObject w = db.table("Wallet").isEmpty() ? new JsonObject() : db.table("Wallet").get(0);
		JsonObject d = new JsonObject();
		d.addProperty("NumberofgoldCOINS", String.valueOf(num(me, "GoldNum")));
		d.addProperty("Thenumberofdisciples", String.valueOf(db.where("Guests", "RecommendID", num(me, "ID")).size()));
		d.addProperty("Discipleearnings", String.valueOf(earnings));
		d.addProperty("GoldCOINSinthepiggybank", String.valueOf(num(me, "SaveGold")));
		for (String k : new String[] {"Withdrawalinstructions", "Morecreditthat", "QqCOINStopupinstructions"}) {
			d.addProperty(k, str(w, k) == null ? "" : str(w, k));
		}
		d.addProperty("Piggybankrate", num(w, "Piggybankrate"));
		d.addProperty("Percentagevalues", Math.max(1, num(w, "Percentagevalues")));
		d.addProperty("Cantime", num(w, "Cantime"));
		return ok("查询成功!", d);
	}

	private JsonObject disciples(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonArray arr = new JsonArray();
		for (JsonObject g : db.where("Guests", "RecommendID", num(me, "ID"))) {
			JsonObject s = new JsonObject();
			for (String k : new String[] {"GuestName", "GuestPhone", "HeadPicPath"}) {
				if (str(g, k) != null) s.addProperty(k, str(g, k));
			}
			s.addProperty("ID", num(g, "ID"));
			s.addProperty("GoldNum", num(g, "GoldNum"));
			arr.add(data("sutdentInfo", s));
		}
		return ok("查询成功!", data("studentInfo", arr));
	}

	// ---- profiles, chat and contacts (issues 12, 13) ----

	private static final String STEAL = "偷金币";

	/** an ActionLog row of a gold move between two users (GuestID gains or loses GoldNum, ToID is the other one) */
	private void moveLog(JsonObject user, int gold, JsonObject other, String meno) {
		Db.set(user, "GoldNum", num(user, "GoldNum") + gold);
		JsonObject log = new JsonObject();
		log.addProperty("GuestID", num(user, "ID"));
		log.addProperty("ToID", num(other, "ID"));
		log.addProperty("Type", STEAL);
		log.addProperty("Meno", meno);
		log.addProperty("GoldNum", gold);
		log.addProperty("Status", 1);
		log.addProperty("AddTime", BackendServer.now());
		db.insert("ActionLog", log);
	}

	private boolean isToday(JsonObject log) {
		Date d = str(log, "AddTime") == null ? null : BackendServer.parseDate(str(log, "AddTime"));
		return d != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d).equals(today());
	}

	/**
	 * Locked when the target finished the anti-theft task today or I tried them today (my rows 偷盗成功/偷盗失败); 203 when they have no gold;
	 * else a tenth of the poorer one's gold (at least 1) goes to the richer one: I win against a richer or equal target, lose against a poorer one.
	 */
	private JsonObject stealGold(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject target = db.first("Guests", "ID", r.q("toguestid"));
		if (target == null || target == me) return fail(201, "偷盗对象不存在");
		for (JsonObject log : db.where("ActionLog", "GuestID", num(target, "ID"))) {
			if ("防盗任务完成".equals(str(log, "Meno")) && isToday(log)) return fail(205, "防盗开启或已经偷过!");
		}
		for (JsonObject log : db.where("ActionLog", "GuestID", num(me, "ID"))) {
			if (STEAL.equals(str(log, "Type")) && num(log, "ToID") == num(target, "ID") && String.valueOf(str(log, "Meno")).startsWith("偷盗") && isToday(log)) {
				return fail(205, "防盗开启或已经偷过!");
			}
		}
		int mine = num(me, "GoldNum"), theirs = num(target, "GoldNum");
		if (theirs <= 0) return fail(203, "偷盗对象已经没有金币!");
		boolean won = theirs >= mine;
		int amount = Math.max(1, (won ? mine : theirs) / 10);
		amount = Math.min(amount, won ? theirs : mine);
		moveLog(me, won ? amount : -amount, target, won ? "偷盗成功" : "偷盗失败");
		moveLog(target, won ? -amount : amount, me, won ? "被偷金币" : "抓住小偷");
		JsonObject reply = fail(205, won ? "偷盗成功!" : "偷盗失败!");
		reply.add("data", data("GoldNum", num(me, "GoldNum")));
		return reply;
	}

	/** the public columns of a user that the Q&A answers always carry */
	private static JsonObject person(JsonObject g, String... cols) {
		JsonObject o = new JsonObject();
		for (String c : cols) {
			if (c.equals("ID") || c.equals("InSchoolID") || c.equals("StudentCardIsChecked")) o.addProperty(c, num(g, c));
			else o.addProperty(c, str(g, c) == null ? "" : str(g, c));
		}
		return o;
	}

	/** the questions put to userID, newest first (the client shows the paid ones) */
	private JsonObject questions(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonObject owner = db.first("Guests", "ID", r.q("userID"));
		if (owner == null) return fail(201, "用户不存在");
		List<JsonObject> rows = newest(db.where("Questions", "AnswerGuestId", num(owner, "ID")), Integer.MAX_VALUE);
		JsonArray arr = new JsonArray();
		for (JsonObject q : rows) {
			JsonObject asker = db.first("Guests", "ID", num(q, "QuestionGuestId"));
			JsonObject item = new JsonObject();
			item.add("Questioninfo", pub(q));
			item.add("Questionuserinfo", person(asker == null ? new JsonObject() : asker,
					"ID", "GuestName", "GuestPhone", "HeadPicPath", "InSchoolID", "Sex", "StudentCardIsChecked"));
			arr.add(item);
		}
		JsonObject d = new JsonObject();
		d.addProperty("count", rows.size());
		d.add("answeruserinfo", person(owner, "HeadPicPath", "GuestName", "StudentCardIsChecked"));
		d.add("Questioninfos", arr);
		return ok("查询成功!", d);
	}

	/** an Alipay order string for an amount in yuan (SystemSettingInfo row) */
	private String order(String subject, String tradeNo, int settingId) {
		JsonObject s = db.first("SystemSettingInfo", "ID", settingId);
		String fee = s == null || str(s, "Value") == null ? "0" : str(s, "Value");
		return "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&total_fee=\"" + fee + "\"";
	}

	/** stores the question unpaid (IsPay=0): only a paid order would show it */
	private JsonObject postQuestion(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject answerer = db.first("Guests", "ID", r.q("bysakingquestionuserID"));
		String text = r.q("theproble");
		if (answerer == null || text == null || text.trim().isEmpty()) return fail(203, "新增失败!");
		JsonObject fee = db.first("SystemSettingInfo", "ID", 201);
		JsonObject q = new JsonObject();
		q.addProperty("QuestionGuestId", num(me, "ID"));
		q.addProperty("AnswerGuestId", num(answerer, "ID"));
		q.addProperty("Question", text);
		q.addProperty("QuestionTime", BackendServer.now());
		q.addProperty("Status", r.num("status", 0));
		q.addProperty("IsPay", 0);
		q.addProperty("GoldNum", 0);
		q.addProperty("Money", fee == null || Db.toNum(str(fee, "Value")) == null ? 0 : Db.toNum(str(fee, "Value")));
		q = db.insert("Questions", q);
		Db.set(q, "OrderId", num(q, "ID"));
		return ok("新增成功!", data("zhifubaoinfo", order("提问", "Q" + num(q, "ID"), 201)));
	}

	/** the answerer answers once: Answer, Description = "<seconds>`<voice file>,", Status 4 */
	private JsonObject postAnswer(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject q = db.first("Questions", "ID", r.q("QuestionerID"));
		if (q == null || num(q, "AnswerGuestId") != num(me, "ID") || num(q, "Status") == 4) return fail(201, "已经回答过此问题!");
		Db.set(q, "Answer", r.q("answereproble") == null ? "" : r.q("answereproble"));
		if (r.q("Voice") != null) Db.set(q, "Description", r.q("Voice") + ",");
		Db.set(q, "Status", 4);
		Db.set(q, "AnswerTime", BackendServer.now());
		return ok("回答成功", data("ID", num(q, "ID")));
	}

	/** the order to hear an answer; the right (ActionLog 偷听操作) comes only with a paid order, never from here */
	private JsonObject getAnswer(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject q = db.first("Questions", "ID", r.q("questionid"));
		if (q == null) return fail(201, "问题不存在");
		return ok("查询成功!", data("zhifubaoinfo", order("偷听", "A" + num(q, "ID") + "_" + num(me, "ID"), 202)));
	}

	/** data.linKMan: the address-book phones (any digit run of 5 or more in the body) that belong to a user */
	private JsonObject checkFriend(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonArray found = new JsonArray();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{5,}").matcher(r.rawBody);
		while (m.find()) {
			if (db.first("Guests", "GuestPhone", m.group()) != null && !found.toString().contains("\"" + m.group() + "\"")) found.add(m.group());
		}
		return ok("查询成功!", data("linKMan", found.toString()));
	}
}
