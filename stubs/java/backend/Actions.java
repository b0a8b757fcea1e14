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
		// treat invitations (issue 15)
		handlers.put("GetTreatInfoByShcoolID", this::treatsOfSchool);
		handlers.put("Insert.RegistrationInfo", this::signUp);
		handlers.put("Insert.TreatCommnetInfo", this::treatComment);
		handlers.put("getTheregistrationmanagement", this::signUps);
		handlers.put("GetTreatCommentInfoByTreatID", this::treatComments);
		// the older treat board and photo meeting screens (issue 21)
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

	// ---- treat invitations (issue 15) ----

	/** the columns of a Guests row that the treat screens read (backupString1 is the age they show) */
	private JsonObject sender(int guestId) {
		JsonObject g = db.first("Guests", "ID", guestId), o = new JsonObject();
		if (g == null) return o;
		for (String k : new String[] {"ID", "GuestName", "GuestPhone", "HeadPicPath", "InSchoolID", "Sex", "StudentCardIsChecked", "backupString1"}) {
			if (str(g, k) != null) o.add(k, g.get(Db.key(g, k)));
		}
		return o;
	}

	/** a school as SchoolInfo reads it (no Status: the entity's field of that name is no number) */
	private JsonObject school(int id) {
		JsonObject s = db.first("Schools", "school_id", id), o = new JsonObject();
		if (s == null) return o;
		o.addProperty("ID", id);
		o.addProperty("CityID", num(s, "city_id"));
		o.addProperty("SchoolName", str(s, "school_name"));
		if (str(s, "SchoolAddress") != null) o.addProperty("SchoolAddress", str(s, "SchoolAddress"));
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

	// ---- the older treat board and photo meeting screens (issue 21) ----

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
