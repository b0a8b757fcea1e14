/*
 * Stand-in for the app's backend: the in-memory tables, seeded from the classpath resource /seed.json,
 * and the generic families GetAllForSearch.<Table>, Insert.<Table>, Update.<Table> (api.md §1, §2).
 * Rows are JsonObjects with an integer "ID"; column names are matched case-insensitively.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Db {

	/** columns never sent back in generic rows */
	private static final String[] HIDDEN = {"Userpwd", "AccessToken"};

	final Map<String, List<JsonObject>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	static Db fromSeed() {
		Db db = new Db();
		try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, JsonElement> t : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
				List<JsonObject> rows = db.table(t.getKey());
				t.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /seed.json", e);
		}
		return db;
	}

	List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	// ---- row helpers ----

	/** the key of a column in this row, matched case-insensitively, or null */
	static String key(JsonObject row, String col) {
		if (row.has(col)) return col;
		for (String k : row.keySet()) {
			if (k.equalsIgnoreCase(col)) return k;
		}
		return null;
	}

	static String str(JsonObject row, String col) {
		String k = key(row, col);
		return k == null || row.get(k).isJsonNull() || !row.get(k).isJsonPrimitive() ? null : row.get(k).getAsString();
	}

	static int num(JsonObject row, String col) {
		try {
			return (int) Double.parseDouble(str(row, col));
		} catch (Exception e) {
			return 0;
		}
	}

	/** sets a column, keeping the case of an existing key */
	static void set(JsonObject row, String col, Object value) {
		String k = key(row, col);
		k = k == null ? col : k;
		row.add(k, value instanceof JsonElement ? (JsonElement) value
				: value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
	}

	List<JsonObject> where(String table, String col, Object value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(table)) {
			if (same(str(r, col), String.valueOf(value))) out.add(r);
		}
		return out;
	}

	JsonObject first(String table, String col, Object value) {
		List<JsonObject> l = where(table, col, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** a copy fit to send: no hidden columns, no nulls */
	static JsonObject pub(JsonObject row) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> e : row.entrySet()) {
			if (!e.getValue().isJsonNull() && !isHidden(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
		}
		return o;
	}

	private static boolean isHidden(String k) {
		for (String h : HIDDEN) {
			if (h.equalsIgnoreCase(k)) return true;
		}
		return false;
	}

	/** equality as numbers when both are numbers, else as text */
	static boolean same(String a, String b) {
		if (a == null || b == null) return false;
		Double x = toNum(a), y = toNum(b);
		return x != null && y != null ? x.doubleValue() == y.doubleValue() : a.trim().equalsIgnoreCase(b.trim());
	}

	static Double toNum(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	static <T> List<T> page(List<T> l, int pageNum, int pageSize) {
		int from = Math.max(0, (pageNum - 1) * pageSize);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
	}

	// ---- GetAllForSearch.<Table> ----

	JsonObject search(String name, BackendServer.Req r) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : view(name)) {
			if (matches(row, r.q("numEqualKeys"), r.q("numEqualVaule"), 0, false)
					&& matches(row, r.q("stringEqualKeys"), r.q("stringEqualValues"), 0, true)
					&& matches(row, r.q("numLessKeys"), r.q("numLessValues"), -1, false)
					&& matches(row, join(r.q("numGreateKey"), r.q("numGreateKeys")), r.q("numGreateValues"), 1, false)) {
				rows.add(row);
			}
		}
		String order = r.q("orderkey") == null || r.q("orderkey").isEmpty() ? "ID" : r.q("orderkey");
		Comparator<JsonObject> cmp = Comparator.comparing(row -> sortKey(str(row, order)), Db::compareKeys);
		rows.sort("desc".equalsIgnoreCase(r.q("isdesc")) || "1".equals(r.q("updown")) ? cmp.reversed() : cmp);
		List<JsonObject> pageRows = page(rows, r.num("pageNum", 1), r.num("pageSize", 10));
		JsonArray arr = new JsonArray();
		pageRows.forEach(row -> arr.add(pub(row)));
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.addProperty("fetch_size", pageRows.size());
		data.add(name, arr);
		return BackendServer.ok("查询成功!", data);
	}

	private static String join(String a, String b) {
		return a == null ? b : b == null ? a : a + "," + b;
	}

	/** keys/values are comma lists zipped by position; sign 0 equal, -1 less, 1 greater */
	private static boolean matches(JsonObject row, String keys, String values, int sign, boolean text) {
		if (keys == null || keys.isEmpty() || values == null) return true;
		String[] k = keys.split(","), v = values.split(",", -1);
		for (int i = 0; i < k.length && i < v.length; i++) {
			String have = str(row, k[i].trim());
			if (have == null) return false;
			if (sign == 0) {
				if (text ? !have.equals(v[i]) : !same(have, v[i])) return false;
			} else {
				Double a = toNum(have), b = toNum(v[i]);
				if (a == null || b == null || Double.compare(a, b) != sign) return false;
			}
		}
		return true;
	}

	/** numbers and dates sort by value, everything else as text */
	private static Comparable<?> sortKey(String s) {
		if (s == null) return null;
		Double d = toNum(s);
		if (d != null) return d;
		Date date = BackendServer.parseDate(s);
		return date != null ? (double) date.getTime() : s;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int compareKeys(Comparable a, Comparable b) {
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		return a.getClass() == b.getClass() ? a.compareTo(b) : a.toString().compareTo(b.toString());
	}

	/** a table, or View_<Table>: the table's rows with the Guests columns the views add */
	private List<JsonObject> view(String name) {
		if (tables.containsKey(name) || !name.toLowerCase().startsWith("view_")) return table(name);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(name.substring(5))) {
			JsonObject o = row.deepCopy();
			JsonObject g = first("Guests", "ID", num(row, "GuestID"));
			if (key(row, "GuestID") != null && g != null) {
				for (String c : new String[] {"GuestName", "Sex", "HeadPicPath", "GuestPhone", "InSchoolID"}) {
					if (key(o, c) == null && g.has(c)) o.add(c, g.get(c));
				}
			}
			for (String who : new String[] {"AccessGuest", "InitiatedGuest"}) {
				JsonObject p = key(row, who + "ID") == null ? null : first("Guests", "ID", num(row, who + "ID"));
				if (p != null) {
					if (p.has("GuestName")) o.add(who + "Name", p.get("GuestName"));
					if (p.has("HeadPicPath")) o.add(who + "PicPath", p.get("HeadPicPath"));
					if (p.has("GuestPhone")) o.add(who + "Phone", p.get("GuestPhone"));
				}
			}
			out.add(o);
		}
		return out;
	}

	// ---- Insert.<Table> / Update.<Table> ----

	JsonObject insertAct(String name, JsonObject fields) {
		if (fields.size() == 0) return BackendServer.fail(203, "新增失败!");
		JsonObject row = insert(name, fields);
		JsonObject data = new JsonObject();
		data.addProperty("ID", row.get("ID").getAsInt());
		return BackendServer.ok("新增成功!", data);
	}

	JsonObject updateAct(String name, JsonObject fields) {
		JsonObject row = first(name, "ID", str(fields, "ID"));
		if (row == null) return BackendServer.fail(203, "修改失败!");
		List<JsonObject> t = table(name);
		for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
			if (!e.getKey().equalsIgnoreCase("ID") && !e.getValue().isJsonNull()) {
				String col = column(t, e.getKey());
				set(row, col, value(t, col, e.getValue()));
			}
		}
		return BackendServer.ok("修改成功!", null);
	}

	/** adds a row with a new ID; keys take the case the table already uses, dates are put in the server's format */
	JsonObject insert(String name, JsonObject fields) {
		List<JsonObject> t = table(name);
		int id = 0;
		for (JsonObject r : t) {
			id = Math.max(id, num(r, "ID"));
		}
		JsonObject row = new JsonObject();
		row.addProperty("ID", id + 1);
		for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
			if (!e.getKey().equalsIgnoreCase("ID") && !e.getValue().isJsonNull()) {
				String col = column(t, e.getKey());
				set(row, col, value(t, col, e.getValue()));
			}
		}
		t.add(row);
		return row;
	}

	private static String column(List<JsonObject> t, String col) {
		for (JsonObject r : t) {
			String k = key(r, col);
			if (k != null) return k;
		}
		return col;
	}

	/** text from a form becomes a date in the server's format, or a number where the column holds numbers */
	private static JsonElement value(List<JsonObject> t, String col, JsonElement v) {
		if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return v;
		String s = v.getAsString();
		Date d = s.isEmpty() ? null : BackendServer.parseDate(s);
		if (d != null) return new JsonPrimitive(BackendServer.format(d));
		boolean numeric = col.toUpperCase().endsWith("ID");
		for (JsonObject r : t) {
			numeric |= r.has(col) && r.get(col).isJsonPrimitive() && r.get(col).getAsJsonPrimitive().isNumber();
		}
		if (numeric && s.trim().matches("-?\\d{1,9}")) return new JsonPrimitive(Integer.parseInt(s.trim()));
		if (numeric && toNum(s) != null) return new JsonPrimitive(toNum(s));
		return v;
	}
}
