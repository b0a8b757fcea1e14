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
		// wallet
		handlers.put("Insert.ActionLog", this::insertActionLog);
		// gold: daily tasks, the gold house, the newbie school, games
		handlers.put("Update.Guests", this::updateGuests);
		handlers.put("Securitytask", this::securityTask);
		handlers.put("Toreceivearedenvelope", this::redEnvelope);
		handlers.put("getLast5User", this::last5Users);
		handlers.put("getthearticleinformation", this::articles);
		// love letters, stamps and part-time jobs
		handlers.put("updategoldnum", this::updategoldnum);
		handlers.put("getathekingofloveletters", this::kingOfLoveLetters);
		handlers.put("postloveletter", this::postloveletter);
		handlers.put("getaloveletter", this::getaloveletter);
		handlers.put("postbuystamps", this::postbuystamps);
		handlers.put("getzhufybaodingdan", this::alipayOrder);
		// coupons
		handlers.put("GetAllForSearch.View_LoadVolumedDiscount", r -> searchRows("View_LoadVolumedDiscount", deals(), r));
		handlers.put("GetAllForSearch.View_VolumeDiscountDetails", r -> searchRows("View_VolumeDiscountDetails", coupons(), r));
		handlers.put("GetVolumeDiscount", this::getVolumeDiscount);
		handlers.put("GetNowTime", r -> ok("查询成功!", data("Time", BackendServer.now())));
		// BBS
		handlers.put("getHoneythealtarinfo", this::bbsFeed);
		handlers.put("getdynamicinformation", this::bbsOfUser);
		handlers.put("getpostinfo", this::bbsAnswers);
		handlers.put("postthumbup", this::bbsThumbUp);
		handlers.put("getthenumberofthumbup", this::bbsLikers);
		// profiles, chat and contacts
		handlers.put("postStealinggoldcoins", this::stealGold);
		handlers.put("getQuestionandanswer", this::questions);
		handlers.put("postQuestion", this::postQuestion);
		handlers.put("postAnswer", this::postAnswer);
		handlers.put("getAnswer", this::getAnswer);
		handlers.put("PostVoice", this::uploadPicture);
		handlers.put("CheckFriend", this::checkFriend);
		// treat invitations
		handlers.put("GetTreatInfoByShcoolID", this::treatsOfSchool);
		handlers.put("Insert.RegistrationInfo", this::signUp);
		handlers.put("Insert.TreatCommnetInfo", this::treatComment);
		handlers.put("getTheregistrationmanagement", this::signUps);
		handlers.put("GetTreatCommentInfoByTreatID", this::treatComments);
		// the older treat board and photo meeting screens
		handlers.put("GetAllForSearch.View_TreatInfo", this::treatBoard);
		handlers.put("GetGuestsByPhone", this::guestsByPhone);
		handlers.put("GetPicsBoyBySchoolID", r -> photosOfSchool(r, "男"));
		handlers.put("GetPicsGirlBySchoolID", r -> photosOfSchool(r, "女"));
		handlers.put("loadCanteensBySchool", r -> list(r, "Canteens", "school_id", r.q("schoolId"), "canteens"));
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
		creditLog(user, gold, type, meno);
		return num(user, "GoldNum");
	}

	/** adds gold to a user and logs it; the ActionLog row */
	private JsonObject creditLog(JsonObject user, int gold, String type, String meno) {
		Db.set(user, "GoldNum", num(user, "GoldNum") + gold);
		JsonObject log = new JsonObject();
		log.addProperty("GuestID", num(user, "ID"));
		log.addProperty("Type", type);
		log.addProperty("Meno", meno);
		log.addProperty("GoldNum", gold);
		log.addProperty("Status", 1);
		log.addProperty("AddTime", BackendServer.now());
		return db.insert("ActionLog", log);
	}

	/** whether an ActionLog row is dated today */
	private static boolean isToday(JsonObject log) {
		Date d = str(log, "AddTime") == null ? null : BackendServer.parseDate(str(log, "AddTime"));
		return d != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d).equals(today());
	}

	/** whether the user has an ActionLog row with this Meno dated today */
	private boolean doneToday(JsonObject user, String meno) {
		for (JsonObject log : db.where("ActionLog", "GuestID", num(user, "ID"))) {
			if (meno.equals(str(log, "Meno")) && isToday(log)) {
				return true;
			}
		}
		return false;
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
		if (doneToday(me, "完成每日签到")) return fail(201, "已签到");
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

	// ---- wallet ----

	/** the ActionLog types that the wallet's screens send: gold spent on a withdrawal (PaymentDetailsX shows them negative) */
	private static final String[] WITHDRAWALS = {"充值话费申请", "充值Q币申请", "提现申请"};

	/**
	 * Insert.ActionLog: a withdrawal request takes its GoldNum from the user of the token, refused when the gold is short;
	 * any other row is inserted as the generic Insert does.
	 */
	private JsonObject insertActionLog(BackendServer.Req r) {
		JsonObject f = r.fields();
		if (!java.util.Arrays.asList(WITHDRAWALS).contains(str(f, "Type"))) return db.insertAct("ActionLog", f);
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int gold = num(f, "GoldNum");
		if (num(f, "GuestID") != num(me, "ID") || gold <= 0 || gold > num(me, "GoldNum")) return fail(203, "新增失败!");
		Db.set(me, "GoldNum", num(me, "GoldNum") - gold);
		return db.insertAct("ActionLog", f);
	}

	// ---- gold: daily tasks, the gold house, the newbie school, games ----

	/** SystemSettingInfo rows of this area: the gold for sharing an article, the largest red packet */
	private static final int SHARE_ARTICLE = 501, RED_PACKET_MAX = 502;

	/**
	 * The generic update, and FirstLogin's end: the update that first names a user completes FirstLogin. A user who
	 * came without a valid invite code (RecommendID 0; uploadInvitecode credits the others) gets SystemSettingInfo 20 once.
	 */
	private JsonObject updateGuests(BackendServer.Req r) {
		JsonObject f = r.fields();
		JsonObject g = db.first("Guests", "ID", str(f, "ID"));
		boolean naming = g != null && g == me(r) && str(g, "GuestName") == null && str(f, "GuestName") != null;
		JsonObject reply = db.updateAct("Guests", f);
		if (naming && str(g, "GuestName") != null && num(g, "RecommendID") == 0
				&& db.where("ActionLog", "GuestID", num(g, "ID")).stream().noneMatch(l -> "首次登录奖励".equals(str(l, "Type")))) {
			credit(g, setting(20), "首次登录奖励", "首次登录奖励");
		}
		return reply;
	}

	/** once a day: logs Meno 防盗任务完成 (no gold) */
	private JsonObject securityTask(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		if (doneToday(me, "防盗任务完成")) return fail(201, "今天已完成");
		credit(me, 0, "防盗任务", "防盗任务完成");
		return ok("防盗任务完成", null);
	}

	/** once a day: 1 .. SystemSettingInfo 502 gold at random; data.Theamountofreward is the new total */
	private JsonObject redEnvelope(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		if (doneToday(me, "完成领取红包")) return fail(201, "今天已领取");
		int gold = 1 + new java.util.Random().nextInt(Math.max(1, setting(RED_PACKET_MAX)));
		return ok("领取成功", data("Theamountofreward", String.valueOf(credit(me, gold, "领取红包", "完成领取红包"))));
	}

	/** the five newest named users other than me */
	private JsonObject last5Users(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		List<JsonObject> others = new ArrayList<>();
		db.table("Guests").forEach(g -> { if (g != me && str(g, "GuestName") != null && num(g, "Status") == 1) others.add(g); });
		return ok("查询成功!", data("Guests", array(newest(others, 5))));
	}

	/** GetAllForSearch.Articles (filters, order, paging), each article with whether I shared it, and the share gold */
	private JsonObject articles(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject found = db.search("Articles", r).getAsJsonObject("data");
		JsonArray arr = new JsonArray();
		for (com.google.gson.JsonElement a : found.getAsJsonArray("Articles")) {
			JsonObject item = new JsonObject();
			boolean shared = db.where("ActionLog", "GuestID", num(me, "ID")).stream()
					.anyMatch(l -> "分享文章".equals(str(l, "Type")) && num(l, "ToID") == num(a.getAsJsonObject(), "ID"));
			item.addProperty("isShared", shared ? 1 : 0);
			item.add("artice", a);
			arr.add(item);
		}
		JsonObject share = db.first("SystemSettingInfo", "ID", SHARE_ARTICLE);
		JsonObject d = new JsonObject();
		d.addProperty("total", num(found, "total"));
		d.addProperty("fetch_size", num(found, "fetch_size"));
		d.add("Shareofgold", share == null ? data("Value", 0) : pub(share));
		d.add("Thearticles", arr);
		return ok("查询成功!", d);
	}

	/** /shownews2.aspx?nid=<article>&uid=<reader>: the article as a plain HTML page */
	String articlePage(BackendServer.Req r) {
		JsonObject a = db.first("Articles", "ID", r.num("nid", -1));
		if (a == null) return "<html><body><p>文章不存在</p></body></html>";
		return "<html><head><meta charset=\"utf-8\"><title>" + html(str(a, "Title")) + "</title></head><body><h2>"
				+ html(str(a, "Title")) + "</h2><p>" + html(str(a, "Content")) + "</p></body></html>";
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- love letters, stamps and part-time jobs ----

	/** the decoded amount and sign (0 add, 1 subtract) of updategoldnum's goldnum (api.md §3.4), or null */
	static int[] decodeGold(String s) {
		if (s == null || !s.matches("\\d{30,60}")) return null;
		for (int i = 1; i < s.length() - 1; i++) {
			for (int j = i + 1; j < s.length(); j++) {
				String g = unmask(s.substring(0, i)), t = unmask(s.substring(i, j)), k = unmask(s.substring(j));
				if (g == null || t == null || k == null || t.length() != 15 || g.length() < 10 || !g.startsWith("6534")
						|| !k.endsWith("6543") || k.length() < 8 || k.length() > 9) continue;
				char sign = g.charAt(g.length() - 1);
				if ((sign != '0' && sign != '1') || (k.length() == 9 ? k.charAt(0) != sign : sign != '0')) continue;
				return new int[] {Integer.parseInt(g.substring(4, g.length() - 5)), sign - '0'};
			}
		}
		return null;
	}

	/** x from (x + 123456) * 3 + 123456, or null */
	private static String unmask(String p) {
		if (p.isEmpty() || p.length() > 18 || p.startsWith("0")) return null;
		long v = Long.parseLong(p) - 123456;
		return v < 0 || v % 3 != 0 || v / 3 - 123456 < 0 ? null : String.valueOf(v / 3 - 123456);
	}

	/** adds or takes gold as the obfuscated goldnum says; data.GoldNum is the new total */
	private JsonObject updategoldnum(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int[] gold = decodeGold(r.q("goldnum"));
		if (gold == null || gold[0] <= 0) return fail(203, "金币参数错误");
		if (gold[1] == 1 && num(me, "GoldNum") < gold[0]) return fail(201, "金币不足");
		String meno = r.q("meno") == null ? "" : r.q("meno");
		int total = credit(me, gold[1] == 1 ? -gold[0] : gold[0], meno, meno);
		return ok("修改成功!", data("GoldNum", String.valueOf(total)));
	}

	/** IDs of named users of the given sex (and school, when it is a number), not me, up to num */
	private JsonObject kingOfLoveLetters(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		String school = r.q("schoolid");
		JsonArray ids = new JsonArray();
		for (JsonObject g : db.where("Guests", "Sex", r.q("sex"))) {
			if (g != me && str(g, "GuestName") != null && ids.size() < r.num("num", 10)
					&& (school == null || Db.toNum(school) == null || Db.same(str(g, "InSchoolID"), school))) {
				ids.add(data("ID", num(g, "ID")));
			}
		}
		return ok("查询成功!", data("randomGuests", ids));
	}

	/** takes one of my stamps and leaves the letter unread for the receiver; data.Thenumberofstamps is what I have left */
	private JsonObject postloveletter(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject to = db.first("Guests", "ID", r.num("ToGuestID", -1));
		String info = r.q("SendInfo");
		if (to == null || to == me || info == null || info.trim().isEmpty()) return fail(203, "发送失败");
		if (num(me, "ThenumberofstampsNum") <= 0) return fail(201, "邮票不足");
		Db.set(me, "ThenumberofstampsNum", num(me, "ThenumberofstampsNum") - 1);
		Db.set(to, "LoveletteeNum", num(to, "LoveletteeNum") + 1);
		JsonObject m = new JsonObject();
		m.addProperty("FromID", num(me, "ID"));
		m.addProperty("ToID", num(to, "ID"));
		m.addProperty("Info", info.trim());
		m.addProperty("AddTime", BackendServer.now());
		m.addProperty("type", 5);
		m.addProperty("status", 1);
		m.addProperty("backupInt", 0); // the receiver has not asked the sender to be friends yet
		m.addProperty("sendImg", r.q("sendImg") == null ? "" : r.q("sendImg"));
		db.insert("Message", m);
		return ok("发送成功", data("Thenumberofstamps", num(me, "ThenumberofstampsNum")));
	}

	/** my letters (status 1, type below the given one), newest first, each with its sender */
	private JsonObject getaloveletter(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject m : db.where("Message", "ToID", num(me, "ID"))) {
			if (num(m, "status") == r.num("status", 1) && num(m, "type") < r.num("type", 7)) mine.add(m);
		}
		mine.sort(Comparator.comparingLong((JsonObject m) -> {
			Date d = str(m, "AddTime") == null ? null : BackendServer.parseDate(str(m, "AddTime"));
			return d == null ? 0 : -d.getTime();
		}).thenComparingInt(m -> -num(m, "ID")));
		JsonArray arr = new JsonArray();
		for (JsonObject m : Db.page(mine, r.num("pageNum", 1), r.num("pageSize", 10))) {
			JsonObject g = db.first("Guests", "ID", num(m, "FromID"));
			JsonObject sender = new JsonObject();
			for (String k : new String[] {"GuestName", "GuestPhone", "HeadPicPath", "Sex"}) {
				sender.addProperty(k, g == null || str(g, k) == null ? "" : str(g, k));
			}
			sender.addProperty("StudentCardIsChecked", g == null ? 0 : num(g, "StudentCardIsChecked"));
			sender.addProperty("Status", g == null ? 0 : num(g, "Status"));
			JsonObject item = new JsonObject();
			item.add("letter", pub(m));
			item.add("sender", sender);
			arr.add(item);
		}
		return ok("查询成功!", data("letterInfos", arr));
	}

	/** stamps for gold at SystemSettingInfo 7 each; refused when the gold does not reach */
	private JsonObject postbuystamps(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int n = r.num("Thenumberofstamps", 0), price = n * setting(7);
		if (n <= 0) return fail(203, "购买失败");
		if (num(me, "GoldNum") < price) return fail(201, "金币不足");
		Db.set(me, "ThenumberofstampsNum", num(me, "ThenumberofstampsNum") + n);
		int total = credit(me, -price, "购买邮票", "购买" + n + "张邮票");
		JsonObject d = data("GoldNum", total);
		d.addProperty("ThenumberofstampsNum", num(me, "ThenumberofstampsNum"));
		return ok("购买成功", d);
	}

	/** an Alipay order for stamps at SystemSettingInfo 6 yuan each; stamps come only with a paid notice, which never arrives here */
	private JsonObject alipayOrder(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int n = r.num("StampsNum", 0);
		if (n <= 0) return fail(203, "下单失败");
		String order = "out_trade_no=\"" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + num(me, "ID")
				+ "\"&subject=\"邮票\"&body=\"" + n + "张邮票\"&total_fee=\"" + n * setting(6) + "\"";
		return ok("下单成功", data("zhifubaoinfo", order));
	}

	// ---- coupons ----

	/** the generic GetAllForSearch (filters, order, pages) over rows joined here */
	private static JsonObject searchRows(String view, List<JsonObject> rows, BackendServer.Req r) {
		Db v = new Db();
		v.table(view).addAll(rows);
		return v.search(view, r);
	}

	/** Volumediscounts rows with their merchant's Name, Address and CityID (Merchants.ID = CanteenID) */
	private List<JsonObject> deals() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : db.table("Volumediscounts")) {
			JsonObject o = d.deepCopy();
			JsonObject m = db.first("Merchants", "ID", num(d, "CanteenID"));
			for (String c : new String[] {"Name", "Address", "CityID"}) {
				if (m != null && m.has(c)) o.add(c, m.get(c));
			}
			out.add(o);
		}
		return out;
	}

	/** VolumeDiscountDetails rows (their own ID and Status) with their deal's and merchant's columns */
	private List<JsonObject> coupons() {
		Map<Integer, JsonObject> deals = new TreeMap<>();
		deals().forEach(d -> deals.put(num(d, "ID"), d));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : db.table("VolumeDiscountDetails")) {
			JsonObject o = c.deepCopy();
			JsonObject d = deals.get(num(c, "VolumeDiscountID"));
			for (String k : new String[] {"Title", "PicPath", "BeginTime", "EndTime", "Type", "Discount", "CanteenID", "Name", "Address"}) {
				if (d != null && d.has(k)) o.add(k, d.get(k));
			}
			out.add(o);
		}
		return out;
	}

	/** grabs a coupon of a deal: refusals are answered 200 with the texts WaveActivity compares */
	private JsonObject getVolumeDiscount(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject deal = db.first("Volumediscounts", "ID", r.q("volumediscountsID"));
		if (deal == null || num(deal, "Status") != 1) return fail(201, "没有该优惠券");
		Date now = new Date();
		Date begin = BackendServer.parseDate(String.valueOf(str(deal, "BeginTime")));
		Date end = BackendServer.parseDate(String.valueOf(str(deal, "EndTime")));
		if (begin != null && now.before(begin)) return ok("优惠券未到有效期！", null);
		if (end != null && now.after(end)) return ok("优惠券已过期！", null);
		int id = num(deal, "ID"), guest = num(me, "ID");
		for (JsonObject c : db.where("VolumeDiscountDetails", "VolumeDiscountID", id)) {
			if (num(c, "GuestId") == guest) return ok("已经获得过此卷！", null);
		}
		if (num(deal, "GetCount") >= num(deal, "Total")) return ok("优惠券已抢完！", null);
		if (num(deal, "Type") == 1 || num(deal, "Type") == 4) { // 双人蹭: a friend has accepted the invitation to this deal
			boolean accepted = false;
			for (JsonObject rel : db.where("VolumeDiscountRelations", "MasterID", guest)) {
				accepted |= num(rel, "VolumeDiscountID") == id && num(rel, "Status") == 1 && num(rel, "AcceptIDs") != 0;
			}
			if (!accepted) return ok("未邀请朋友或朋友未确认参加！", null);
		}
		String number;
		do {
			number = String.valueOf(10000000 + new java.util.Random().nextInt(90000000));
		} while (db.first("VolumeDiscountDetails", "RandomNum1", number) != null);
		boolean free = num(deal, "Discount") == 0; // IsNormal: a free coupon (免费券), else a discount (优惠券)
		JsonObject coupon = new JsonObject();
		coupon.addProperty("GuestId", guest);
		coupon.addProperty("VolumeDiscountID", id);
		coupon.addProperty("RandomNum1", number);
		coupon.addProperty("IsNormal", free);
		coupon.addProperty("Status", 1);
		coupon.addProperty("AddTime", BackendServer.now());
		db.insert("VolumeDiscountDetails", coupon);
		Db.set(deal, "GetCount", num(deal, "GetCount") + 1);
		JsonObject d = data("VolumeDiscountRanDomNum", number);
		d.addProperty("IsNormal", free);
		return ok("抢券成功！", d);
	}

	// ---- BBS ----
	// Posts, comments (ParentID = post ID) and replies to comments (ParentID = comment ID) are BBS rows;
	// a like is an ActionLog row {Type 点赞, GuestID = who, ToID = the BBS row}; friends are RelationshipInfo rows, either way.

	private static final String LIKE = "点赞";

	private static long bbsTime(JsonObject row) {
		Date d = str(row, "Addtime") == null ? null : BackendServer.parseDate(str(row, "Addtime"));
		return d == null ? 0 : d.getTime();
	}

	/** live top-level posts (ParentID -1, status 1) that pass the filter, newest first */
	private List<JsonObject> bbsPosts(java.util.function.Predicate<JsonObject> which) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : db.table("BBS")) {
			if (num(b, "ParentID") == -1 && num(b, "status") == 1 && which.test(b)) out.add(b);
		}
		out.sort(Comparator.comparingLong((JsonObject b) -> -bbsTime(b)).thenComparingInt(b -> -num(b, "ID")));
		return out;
	}

	/** live answers to a BBS row, oldest first */
	private List<JsonObject> bbsAnswersOf(int id) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : db.where("BBS", "ParentID", id)) {
			if (num(b, "status") == 1) out.add(b);
		}
		out.sort(Comparator.comparingLong(Actions::bbsTime).thenComparingInt(b -> num(b, "ID")));
		return out;
	}

	/** the likes of a BBS row, newest first */
	private List<JsonObject> bbsLikesOf(int id) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject l : db.where("ActionLog", "ToID", id)) {
			if (LIKE.equals(str(l, "Type"))) out.add(l);
		}
		out.sort(Comparator.comparingInt((JsonObject l) -> -num(l, "ID")));
		return out;
	}

	/** the last n of a list (all when n < 0) */
	private static List<JsonObject> bbsLast(List<JsonObject> l, int n) {
		return n < 0 || n >= l.size() ? l : l.subList(l.size() - n, l.size());
	}

	private String schoolName(int schoolId) {
		String name = str(school(schoolId), "SchoolName");
		return name == null ? "" : name;
	}

	/** a user as the BBS replies show one: the public columns, with every column the client reads present */
	private JsonObject bbsGuest(int id) {
		JsonObject g = db.first("Guests", "ID", id);
		JsonObject o = g == null ? new JsonObject() : pub(g);
		for (String k : new String[] {"GuestName", "Sex", "HeadPicPath", "GuestPhone"}) {
			if (str(o, k) == null) o.addProperty(k, "");
		}
		o.addProperty("ID", id);
		o.addProperty("InSchoolID", num(o, "InSchoolID"));
		if (Db.key(o, "StudentCardIsChecked") == null) o.addProperty("StudentCardIsChecked", 0);
		return o;
	}

	/** an answer with its replies (the last subNum of them; all when subNum < 0) */
	private JsonObject bbsAnswer(JsonObject a, int subNum) {
		JsonObject guest = bbsGuest(num(a, "GuestID"));
		JsonObject o = new JsonObject();
		o.addProperty("answerBBSGuestSchoolAddress", schoolName(num(guest, "InSchoolID")));
		o.add("answerBBS", pub(a));
		o.add("answerBBSGuest", guest);
		List<JsonObject> subs = bbsAnswersOf(num(a, "ID"));
		o.addProperty("answerToanswersCount", subs.size());
		JsonArray arr = new JsonArray();
		for (JsonObject s : bbsLast(subs, subNum)) {
			JsonObject subGuest = bbsGuest(num(s, "GuestID"));
			JsonObject x = new JsonObject();
			x.addProperty("answerToanswerBBSGuestAddress", schoolName(num(subGuest, "InSchoolID")));
			x.add("answerToanswerBBS", pub(s));
			x.add("answerToanswerBBSGuest", subGuest);
			arr.add(x);
		}
		o.add("answerToanswers", arr);
		return o;
	}

	/** a post as the feeds read it: GoodNum = likes + 1, ReplyCount and answerInfoCount = its answers */
	private JsonObject bbsItem(JsonObject post, int answerNum, int subNum, int goodNum) {
		int id = num(post, "ID");
		List<JsonObject> answers = bbsAnswersOf(id);
		List<JsonObject> likes = bbsLikesOf(id);
		JsonObject row = pub(post);
		Db.set(row, "GoodNum", likes.size() + 1);
		Db.set(row, "ReplyCount", answers.size());
		JsonArray good = new JsonArray();
		for (JsonObject l : goodNum < 0 ? likes : likes.subList(0, Math.min(goodNum, likes.size()))) {
			JsonObject g = new JsonObject();
			g.add("actionAddGuest", bbsGuest(num(l, "GuestID")));
			g.add("actionLog", pub(l));
			good.add(g);
		}
		JsonArray answerArr = new JsonArray();
		for (JsonObject a : bbsLast(answers, answerNum)) {
			answerArr.add(bbsAnswer(a, subNum));
		}
		JsonObject o = new JsonObject();
		o.addProperty("senderSchooName", schoolName(num(post, "SchoolID")));
		o.addProperty("answerInfoCount", answers.size());
		o.add("senderInfo", bbsGuest(num(post, "GuestID")));
		o.add("BBSInfo", row);
		o.add("BBS", row.deepCopy());
		o.add("goodAction", good);
		o.add("answerInfo", answerArr);
		o.add("answerBBS", answerArr.deepCopy());
		return o;
	}

	/** state 0: posts of my friends (RelationshipInfo either way), 1: posts of my school, 2 (or other): all; paged */
	private JsonObject bbsFeed(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int myId = num(me, "ID");
		int state = r.num("state", 2);
		java.util.Set<Integer> friends = new java.util.HashSet<>();
		for (JsonObject rel : db.table("RelationshipInfo")) {
			if (num(rel, "fromGuestID") == myId) friends.add(num(rel, "ToGuestID"));
			if (num(rel, "ToGuestID") == myId) friends.add(num(rel, "fromGuestID"));
		}
		friends.remove(myId);
		List<JsonObject> posts = bbsPosts(b -> state == 0 ? friends.contains(num(b, "GuestID"))
				: state != 1 || num(b, "SchoolID") == num(me, "InSchoolID"));
		JsonArray arr = new JsonArray();
		for (JsonObject p : Db.page(posts, r.num("pageNum", 1), r.num("pageSize", 10))) {
			arr.add(bbsItem(p, -1, -1, -1));
		}
		JsonObject d = new JsonObject();
		d.addProperty("BBSInfosCount", posts.size());
		d.add("BBSInfos", arr);
		return ok("查询成功!", d);
	}

	/** the posts of GuestID (default: me), paged by page_size/page_no, with answerNum/answerToAnswerNum/goodNum as list limits */
	private JsonObject bbsOfUser(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		int who = r.num("GuestID", num(me, "ID"));
		List<JsonObject> posts = bbsPosts(b -> num(b, "GuestID") == who);
		JsonArray arr = new JsonArray();
		for (JsonObject p : Db.page(posts, r.num("page_no", 1), r.num("page_size", 10))) {
			arr.add(bbsItem(p, r.num("answerNum", -1), r.num("answerToAnswerNum", -1), r.num("goodNum", -1)));
		}
		JsonObject d = new JsonObject();
		d.addProperty("bbsCount", posts.size());
		d.add("bbs", arr);
		return ok("查询成功!", d);
	}

	/** all answers of a post, oldest first, each with all its replies */
	private JsonObject bbsAnswers(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonObject post = db.first("BBS", "ID", r.q("postID"));
		if (post == null) return fail(201, "帖子不存在");
		JsonArray arr = new JsonArray();
		for (JsonObject a : bbsAnswersOf(num(post, "ID"))) {
			arr.add(bbsAnswer(a, -1));
		}
		return ok("查询成功!", data("BBSAnswers", arr));
	}

	/** likes the BBS row, or takes my like back; data.thumbup is the new GoodNum (likes + 1) */
	private JsonObject bbsThumbUp(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject post = db.first("BBS", "ID", r.q("postID"));
		if (post == null) return fail(201, "帖子不存在");
		int id = num(post, "ID");
		JsonObject mine = null;
		for (JsonObject l : bbsLikesOf(id)) {
			if (num(l, "GuestID") == num(me, "ID")) mine = l;
		}
		if (mine != null) {
			db.table("ActionLog").remove(mine);
		} else {
			JsonObject like = creditLog(me, 0, LIKE, "点赞帖子" + id);
			Db.set(like, "ToID", id);
			Db.set(like, "ActionNum", 0);
		}
		int good = bbsLikesOf(id).size() + 1;
		Db.set(post, "GoodNum", good);
		return ok(mine != null ? "取消点赞成功" : "点赞成功", data("thumbup", good));
	}

	/** who liked a post, newest first, with their distance from me when both have a position */
	private JsonObject bbsLikers(BackendServer.Req r) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonArray arr = new JsonArray();
		for (JsonObject l : bbsLikesOf(r.num("postID", -1))) {
			JsonObject guest = bbsGuest(num(l, "GuestID"));
			JsonObject o = new JsonObject();
			o.add("actionAddGuest", guest);
			o.add("actionLog", pub(l));
			o.addProperty("actionAddGuestDistance", distance(me, guest));
			arr.add(o);
		}
		return ok("查询成功!", data("goodInfo", arr));
	}

	/** great-circle distance in km between two users' Lantitude/Longtitude, "" when one has none */
	private static String distance(JsonObject a, JsonObject b) {
		Double lat1 = coord(a, "Lantitude"), lng1 = coord(a, "Longtitude"), lat2 = coord(b, "Lantitude"), lng2 = coord(b, "Longtitude");
		if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) return "";
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return String.format(Locale.US, "%.1fkm", 2 * 6371 * Math.asin(Math.sqrt(h)));
	}

	private static Double coord(JsonObject row, String col) {
		return str(row, col) == null ? null : Db.toNum(str(row, col));
	}

	// ---- profiles, chat and contacts ----

	private static final String STEAL = "偷金币";

	/** an ActionLog row of a gold move between two users (GuestID gains or loses GoldNum, ToID is the other one) */
	private void moveLog(JsonObject user, int gold, JsonObject other, String meno) {
		Db.set(creditLog(user, gold, STEAL, meno), "ToID", num(other, "ID"));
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
		if (doneToday(target, "防盗任务完成")) return fail(205, "防盗开启或已经偷过!");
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

	// ---- treat invitations ----

	/** the columns of a Guests row that the treat screens read (backupString1 is the age they show) */
	private JsonObject sender(int guestId) {
		JsonObject g = db.first("Guests", "ID", guestId), o = new JsonObject();
		if (g == null) return o;
		for (String k : new String[] {"ID", "GuestName", "GuestPhone", "HeadPicPath", "InSchoolID", "Sex", "StudentCardIsChecked", "backupString1"}) {
			if (str(g, k) != null) o.add(k, g.get(Db.key(g, k)));
		}
		return o;
	}

	/** a school as SchoolInfo reads it */
	private JsonObject school(int id) {
		JsonObject s = db.first("Schools", "school_id", id), o = new JsonObject();
		if (s == null) return o;
		o.addProperty("ID", id);
		o.addProperty("CityID", num(s, "city_id"));
		o.addProperty("SchoolName", str(s, "school_name"));
		if (str(s, "SchoolAddress") != null) o.addProperty("SchoolAddress", str(s, "SchoolAddress"));
		if (str(s, "Status") != null) o.addProperty("Status", num(s, "Status"));
		return o;
	}

	/** the rows of a table that GetAllForSearch would give (numEqualKeys filters, updown=1 newest first), paged, under key */
	private JsonObject rowsOf(BackendServer.Req r, String table, java.util.function.Function<JsonObject, JsonObject> shape, String key) {
		JsonObject all = db.search(table, r).getAsJsonObject("data");
		JsonArray arr = new JsonArray();
		all.getAsJsonArray(table).forEach(row -> arr.add(shape.apply(row.getAsJsonObject())));
		JsonObject d = new JsonObject();
		d.add("total", all.get("total"));
		d.addProperty("fetch_size", arr.size());
		d.add(key, arr);
		return ok("查询成功!", d);
	}

	/** the invitations of a school (numEqualKeys=status,SchoolID), each with its sender */
	private JsonObject treatsOfSchool(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		return rowsOf(r, "TreatInfo", t -> {
			JsonObject o = new JsonObject();
			o.add("senderInfo", sender(num(t, "GuestID")));
			o.add("TreadInfo", t);
			o.addProperty("senderSchooName", str(school(num(t, "SchoolID")), "SchoolName"));
			return o;
		}, "TreatInfo");
	}

	/** a sign-up (JSON from XiangQingActivity or a form from NewFoodieBbsItemActivity): once per user, raising the treat's NowNum */
	private JsonObject signUp(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonObject f = r.fields();
		JsonObject treat = db.first("TreatInfo", "ID", num(f, "TreatID"));
		if (treat == null) return fail(203, "新增失败!");
		for (JsonObject s : db.where("RegistrationInfo", "TreatID", num(f, "TreatID"))) {
			if (num(s, "InitiatedGuestID") == num(f, "InitiatedGuestID")) return fail(201, "你已经报名过了");
		}
		JsonObject reply = db.insertAct("RegistrationInfo", f);
		Db.set(treat, "NowNum", num(treat, "NowNum") + 1);
		return reply;
	}

	/** a comment on a treat, raising its LookTimes (the comment count the lists show) */
	private JsonObject treatComment(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonObject f = r.fields();
		JsonObject treat = db.first("TreatInfo", "ID", num(f, "TreatID"));
		if (treat == null) return fail(203, "新增失败!");
		JsonObject reply = db.insertAct("TreatCommnetInfo", f);
		Db.set(treat, "LookTimes", num(treat, "LookTimes") + 1);
		return reply;
	}

	/** the sign-ups of a treat (numEqualKeys=TreatID): who signed up and from which school */
	private JsonObject signUps(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		return rowsOf(r, "RegistrationInfo", s -> {
			JsonObject who = sender(num(s, "InitiatedGuestID")), o = new JsonObject();
			o.add("Registrationer", who);
			o.add("RegistrationerSchool", school(num(who, "InSchoolID")));
			for (String k : new String[] {"AddTime", "Status1", "status"}) {
				if (str(s, k) != null) o.addProperty(k, str(s, k));
			}
			return o;
		}, "RegistrationerInfos");
	}

	/** the comments of a treat (numEqualKeys=TreatID), each with its writer and the writer's school */
	private JsonObject treatComments(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		return rowsOf(r, "TreatCommnetInfo", c -> {
			JsonObject who = sender(num(c, "GuestID")), o = new JsonObject();
			o.add("senderInfo", who);
			o.add("TreatCommnetInfo", c);
			o.addProperty("senderSchooAddress", str(school(num(who, "InSchoolID")), "SchoolName"));
			return o;
		}, "TreatCommnetInfos");
	}

	// ---- the older treat board and photo meeting screens ----

	/** View_TreatInfo as the generic family gives it, with the sign-ups still waiting (status 0) and DishsIDs that the board reads */
	private JsonObject treatBoard(BackendServer.Req r) {
		JsonObject reply = db.search("View_TreatInfo", r);
		for (com.google.gson.JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("View_TreatInfo")) {
			JsonObject t = e.getAsJsonObject();
			int waiting = 0;
			for (JsonObject s : db.where("RegistrationInfo", "TreatID", num(t, "ID"))) {
				if (num(s, "status") == 0) waiting++;
			}
			t.addProperty("RegistrationNumWait", waiting);
			if (str(t, "DishsIDs") == null) t.addProperty("DishsIDs", "");
		}
		return reply;
	}

	/** the users of a comma list of phones */
	private JsonObject guestsByPhone(BackendServer.Req r) {
		if (me(r) == null) return fail(204, NO_TOKEN);
		JsonArray arr = new JsonArray();
		for (String phone : String.valueOf(r.q("phones")).split(",")) {
			JsonObject g = db.first("Guests", "GuestPhone", phone.trim());
			if (g != null) arr.add(pub(g));
		}
		return arr.size() == 0 ? fail(201, "没有数据") : ok("查询成功!", data("Guests", arr));
	}

	/** the users of one sex at a school (SchoolName, else the caller's own school); 206 is these actions' success code */
	private JsonObject photosOfSchool(BackendServer.Req r, String sex) {
		JsonObject me = me(r);
		if (me == null) return fail(204, NO_TOKEN);
		JsonObject school = r.q("SchoolName") == null ? null : db.first("Schools", "school_name", r.q("SchoolName"));
		int schoolId = school != null ? num(school, "school_id") : r.q("SchoolName") == null ? num(me, "InSchoolID") : -1;
		JsonArray arr = new JsonArray();
		for (JsonObject g : db.where("Guests", "InSchoolID", schoolId)) {
			if (!sex.equals(str(g, "Sex")) || str(g, "GuestName") == null) continue;
			JsonObject o = pub(g);
			for (String k : new String[] {"Memo", "Birthday", "Address", "HeadPicPath", "Card1Info", "Card2Info", "Card3Info", "BackUp3"}) {
				if (str(o, k) == null) o.addProperty(k, "");
			}
			o.addProperty("TopEnvironmentCanteenID", num(g, "TopEnvironmentCanteenID"));
			arr.add(o);
		}
		if (arr.size() == 0) return fail(201, "没有照片信息");
		JsonObject d = new JsonObject();
		d.addProperty("total", arr.size());
		d.add("View_Guests", arr);
		JsonObject reply = ok("查询成功!", d);
		reply.addProperty("result_code", 206);
		return reply;
	}
}
