// Part of the stand-in backend (see BackendServer): the state kept in memory and the rule of each
// call the app makes. Callers hold the server's lock; nothing here is thread-safe on its own.
package com.drarilin.backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BackendState {

	/** A file part of a multipart request. */
	static final class Upload {
		final String field, filename;
		final byte[] data;

		Upload(String field, String filename, byte[] data) {
			this.field = field;
			this.filename = filename;
			this.data = data;
		}
	}

	static final List<String> CUSTOMS = Arrays.asList("+15", "+10", "+5", "0", "-5", "-10", "-15");
	private static final int PAGE_SIZE = 10;
	private static final int START_KM = 5;
	/** uploadimg type → the driver's field it sets. */
	private static final String[] IMAGE_FIELDS = { null, "ud_img", "ud_carimg", "ud_driver_license",
			"ud_car_license", "ud_identity", "ud_identity_two", "ud_driver_license_t",
			"ud_car_license_two", "ud_car_license_three", "ud_car_license_four" };
	/** Order fields FragmentOrder.packOrderList reads (HistoryActivity adds o_confirm_money). */
	private static final String[] ROW_FIELDS = { "o_id", "o_sn", "o_tel", "o_name", "o_note", "o_time",
			"o_userid", "o_status", "o_price", "o_pay", "o_driver_id", "o_start_address", "o_end_address",
			"o_create_time", "o_km", "o_when", "o_order_status", "o_other_price", "o_other_note",
			"o_pay_type", "o_total_price", "o_iscomment", "o_type", "o_cartype", "o_pay_cate", "o_pay_time" };
	private static final String[] ROW_DRIVER_FIELDS = { "ud_realname", "ud_tel", "ud_number", "ud_img" };

	private final String uploadBase;
	private final SecureRandom random = new SecureRandom();
	private final JSONObject seed;
	private final Map<Integer, Map<String, String>> drivers = new TreeMap<>();
	private final Map<Integer, Map<String, String>> orders = new TreeMap<>();
	private final List<Map<String, String>> wallet = new ArrayList<>();
	/** "driverId/type" → Alipay (1) or bank (2) binding. */
	private final Map<String, Map<String, String>> bindings = new HashMap<>();
	/** phone → {code, session} of the code not yet used. */
	private final Map<String, String[]> pendingCodes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int nextDriver = 1, nextOrder = 1, nextRecord = 1, nextBinding = 1, nextUpload = 1;

	BackendState(String uploadBase) {
		this.uploadBase = uploadBase;
		try (InputStream in = BackendState.class.getResourceAsStream("/backend-seed.json")) {
			if (in == null) {
				throw new IllegalStateException("class-path resource /backend-seed.json is missing");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			JSONArray seeded = seed.getJSONArray("drivers");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject d = seeded.getJSONObject(i);
				int id = Integer.parseInt(d.optString("ud_id", String.valueOf(nextDriver)));
				Map<String, String> driver = newDriver(id, d.getString("ud_tel"));
				for (Iterator<String> it = d.keys(); it.hasNext(); ) {
					String k = it.next();
					driver.put(k, d.getString(k));
				}
				driver.put("ud_id", String.valueOf(id));
				setCarType(driver, driver.get("ud_cartypeid"));
				drivers.put(id, driver);
				nextDriver = Math.max(nextDriver, id + 1);
			}
		} catch (Exception e) {
			throw new IllegalStateException("backend seed cannot be loaded", e);
		}
	}

	// ---- answers ----

	static JSONObject answer(int code, String msg, Object info) {
		try {
			JSONObject o = new JSONObject();
			o.put("code", code);
			o.put("msg", msg);
			o.put("info", info == null ? "" : info);
			return o;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject ok(String msg, Object info) {
		return answer(1, msg, info);
	}

	static JSONObject ok(String msg) {
		return answer(1, msg, "");
	}

	static JSONObject fail(String msg) {
		return answer(0, msg, "");
	}

	JSONObject call(String name, Map<String, String> p, Upload file) throws JSONException {
		switch (name) {
		case "vcode": return vcode(arg(p, "phone"), arg(p, "type"));
		case "register": return register(arg(p, "phone"), arg(p, "verifyCode"), arg(p, "sessionid"), arg(p, "registrationID"));
		case "login": return login(arg(p, "phone"), arg(p, "verifyCode"), arg(p, "sessionid"), arg(p, "registrationID"));
		case "driverView": return driverView(arg(p, "id"));
		case "driverHome": return driverHome(arg(p, "driverid"));
		case "isonline": return isOnline(arg(p, "driverid"), arg(p, "cate"));
		case "coordinate": return coordinate(p);
		case "myOrderList": return orderList(arg(p, "driverid"), arg(p, "page"), false);
		case "myHostoryOrder": return orderList(arg(p, "driverid"), arg(p, "page"), true);
		case "orderView": return orderView(arg(p, "userid"), arg(p, "orderid"));
		case "getorder": case "nOrder": case "orderCancel": case "orderStart": case "endOrder":
		case "confirmPrice": case "confirmOrder":
			return orderStep(name, p);
		case "walletList": return walletList(arg(p, "driverid"), arg(p, "page"));
		case "bankInfo": return bankInfo(arg(p, "driverid"), arg(p, "type"));
		case "bank": return bank(p);
		case "enchashment": return enchashment(arg(p, "driverid"), arg(p, "cash"), arg(p, "type"));
		case "logout": return logout(arg(p, "driverid"));
		case "custom": return custom(arg(p, "driverid"), arg(p, "custom"));
		case "carType": return ok("获取成功", list("carTypes", "ct_id", "ct_name", "ct_weight", "ct_volume"));
		case "carcolor": return ok("获取成功", list("colors", "c_name"));
		case "brand": return ok("获取成功", list("brands", "b_name"));
		case "driverEdit": return driverEdit(p);
		case "uploadimg": return uploadImg(arg(p, "id"), arg(p, "type"), file);
		case "about": return ok("获取成功", seed.getString("about"));
		default: return fail("未知的接口：" + name);
		}
	}

	// ---- login ----

	private JSONObject vcode(String phone, String type) {
		if (phone.isEmpty()) {
			return fail("请输入手机号");
		}
		boolean known = byPhone(phone) != null;
		if ("login".equals(type)) {
			if (!known) {
				return fail("该手机号尚未注册，请先注册");
			}
		} else if ("register".equals(type)) {
			if (known) {
				return fail("该手机号已注册，请直接登录");
			}
		} else {
			return fail("验证码类型错误");
		}
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		String session = String.format(Locale.ROOT, "%016x%016x", random.nextLong(), random.nextLong());
		pendingCodes.put(phone, new String[] { code, session });
		lastCodes.put(phone, code);
		return ok("验证码已发送", session);
	}

	/** null when the code and session match the last ones sent to the phone (the code is then used up). */
	private String useCode(String phone, String code, String session) {
		String[] pending = pendingCodes.get(phone);
		if (pending == null) {
			return "请先获取验证码";
		}
		if (!pending[1].equals(session)) {
			return "验证会话已失效，请重新获取验证码";
		}
		if (!pending[0].equals(code)) {
			return "验证码错误";
		}
		pendingCodes.remove(phone);
		return null;
	}

	private JSONObject register(String phone, String code, String session, String registrationId) {
		if (phone.isEmpty()) {
			return fail("请输入手机号");
		}
		if (byPhone(phone) != null) {
			return fail("该手机号已注册，请直接登录");
		}
		String refused = useCode(phone, code, session);
		if (refused != null) {
			return fail(refused);
		}
		int id = nextDriver++;
		Map<String, String> driver = newDriver(id, phone);
		driver.put("ud_registration_id", registrationId);
		drivers.put(id, driver);
		return ok("注册成功", String.valueOf(id));
	}

	private JSONObject login(String phone, String code, String session, String registrationId) throws JSONException {
		Map<String, String> driver = byPhone(phone);
		if (driver == null) {
			return fail("该手机号尚未注册，请先注册");
		}
		String refused = useCode(phone, code, session);
		if (refused != null) {
			return fail(refused);
		}
		driver.put("ud_registration_id", registrationId);
		JSONObject info = new JSONObject();
		info.put("ud_id", driver.get("ud_id"));
		info.put("ud_tel", driver.get("ud_tel"));
		return ok("登录成功", info);
	}

	private JSONObject logout(String driverId) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		if ("1".equals(d.get("ud_is_online"))) {
			return fail("您当前在线，请先下线再退出");
		}
		return ok("已安全退出");
	}

	// ---- driver ----

	private static Map<String, String> newDriver(int id, String phone) {
		Map<String, String> d = new LinkedHashMap<>();
		d.put("ud_id", String.valueOf(id));
		d.put("ud_name", phone);
		d.put("ud_tel", phone);
		for (String k : new String[] { "ud_img", "ud_realname", "ud_number", "ud_color", "ud_brand", "ud_sex", "ud_goods" }) {
			d.put(k, "");
		}
		d.put("ud_score", "0");
		d.put("ud_freeze_money", "0");
		d.put("ud_status", "1");
		d.put("ud_count", "0");
		d.put("ud_money", "0");
		d.put("ud_is_online", "0");
		d.put("ud_is_check", "0");
		d.put("ud_rank", "0");
		d.put("ud_custom", "0");
		d.put("ud_cartypeid", "0");
		setCarType(d, null, null);
		for (String k : IMAGE_FIELDS) {
			if (k != null && !k.equals("ud_img")) {
				d.put(k, "");
			}
		}
		d.put("lng", "");
		d.put("lat", "");
		d.put("ud_end_lng", "");
		d.put("ud_end_lat", "");
		d.put("ud_registration_id", "");
		return d;
	}

	/** Sets ud_cartypeid and the ct_* fields from a seeded car type (none: "0", "" and zeros). */
	private void setCarType(Map<String, String> d, String carTypeId) throws JSONException {
		JSONObject ct = carType(carTypeId);
		setCarType(d, ct == null ? "0" : ct.getString("ct_id"), ct);
	}

	private static void setCarType(Map<String, String> d, String id, JSONObject ct) {
		d.put("ud_cartypeid", id == null ? "0" : id);
		d.put("ct_name", ct == null ? "" : ct.optString("ct_name"));
		for (String k : new String[] { "ct_weight", "ct_volume", "ct_start_price", "ct_km_price" }) {
			d.put(k, ct == null ? "0" : ct.optString(k, "0"));
		}
	}

	private JSONObject carType(String id) throws JSONException {
		JSONArray types = seed.getJSONArray("carTypes");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).getString("ct_id").equals(id)) {
				return types.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONArray list(String seedKey, String... fields) throws JSONException {
		JSONArray from = seed.getJSONArray(seedKey), out = new JSONArray();
		for (int i = 0; i < from.length(); i++) {
			JSONObject row = new JSONObject();
			for (String f : fields) {
				row.put(f, from.getJSONObject(i).getString(f));
			}
			out.put(row);
		}
		return out;
	}

	private JSONObject driverView(String id) {
		Map<String, String> d = driver(id);
		return d == null ? fail("司机不存在") : ok("获取成功", new JSONObject(d));
	}

	private JSONObject driverEdit(Map<String, String> p) throws JSONException {
		Map<String, String> d = driver(arg(p, "id"));
		if (d == null) {
			return fail("司机不存在");
		}
		if (arg(p, "ud_realname").isEmpty() || arg(p, "ud_number").isEmpty()) {
			return fail("请填写姓名和车牌号");
		}
		if (carType(arg(p, "ud_cartypeid")) == null) {
			return fail("请选择车辆类型");
		}
		for (String k : new String[] { "ud_realname", "ud_sex", "ud_number", "ud_color", "ud_brand", "ud_goods" }) {
			d.put(k, arg(p, k));
		}
		setCarType(d, arg(p, "ud_cartypeid"));
		d.put("ud_is_check", "1");
		return ok("资料已提交，等待审核");
	}

	private JSONObject uploadImg(String id, String type, Upload file) {
		Map<String, String> d = driver(id);
		if (d == null) {
			return fail("司机不存在");
		}
		int t = toInt(type);
		if (t < 1 || t >= IMAGE_FIELDS.length) {
			return fail("图片类型不存在");
		}
		if (file == null || file.data.length == 0) {
			return fail("没有收到图片");
		}
		String ext = "jpg";
		int dot = file.filename.lastIndexOf('.');
		if (dot >= 0 && file.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
			ext = file.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
		}
		String name = "d" + d.get("ud_id") + "_" + t + "_" + (nextUpload++) + "." + ext;
		uploads.put(name, file.data);
		String url = uploadBase + name;
		d.put(IMAGE_FIELDS[t], url);
		return ok("上传成功", url);
	}

	byte[] upload(String name) {
		return uploads.get(name);
	}

	private JSONObject isOnline(String driverId, String cate) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		if ("1".equals(cate)) {
			if ("0".equals(d.get("ud_status"))) {
				return fail("您的帐号已被封号，不能上线！");
			}
			String check = d.get("ud_is_check");
			if ("1".equals(check)) {
				return fail("您的账号还在审核中，不能上线！");
			}
			if (!"2".equals(check)) {
				return fail("您的账号未通过审核，不能上线！");
			}
			d.put("ud_is_online", "1");
			return ok("上线成功");
		}
		if ("0".equals(cate)) {
			if (!ordersOf(d, 3).isEmpty()) {
				return fail("您有正在进行的任务，不能下线！");
			}
			d.put("ud_is_online", "0");
			return ok("下线成功");
		}
		return fail("在线状态错误");
	}

	private JSONObject coordinate(Map<String, String> p) {
		Map<String, String> d = driver(arg(p, "driverid"));
		if (d == null) {
			return fail("司机不存在");
		}
		if (!isNumber(arg(p, "lng")) || !isNumber(arg(p, "lat"))) {
			return fail("坐标错误");
		}
		d.put("lng", arg(p, "lng"));
		d.put("lat", arg(p, "lat"));
		d.put("ud_end_lng", arg(p, "ud_end_lng"));
		d.put("ud_end_lat", arg(p, "ud_end_lat"));
		return ok("上传成功");
	}

	private JSONObject custom(String driverId, String custom) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		if (!CUSTOMS.contains(custom)) {
			return fail("折扣设置错误");
		}
		d.put("ud_custom", custom);
		return ok("设置成功");
	}

	// ---- home ----

	private JSONObject driverHome(String driverId) throws JSONException {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
		JSONObject info = new JSONObject();
		dayFigures(info, d, today, "d");
		dayFigures(info, d, today.minusDays(1), "z");
		info.put("zTask", task(d, "1"));
		info.put("hTask", task(d, "2"));
		JSONArray notices = seed.optJSONArray("notices");
		info.put("notice", notices == null || notices.length() == 0 ? JSONObject.NULL : notices);
		return ok("获取成功", info);
	}

	private void dayFigures(JSONObject info, Map<String, String> d, LocalDate day, String p) throws JSONException {
		int count = 0, cancel = 0;
		BigDecimal money = BigDecimal.ZERO;
		for (Map<String, String> o : ordersOf(d)) {
			if (!day.equals(date(o.get("o_create_time")))) {
				continue;
			}
			String status = o.get("o_order_status");
			if (!"1".equals(status)) {
				count++;
			}
			if ("0".equals(status)) {
				cancel++;
			}
			if ("5".equals(status)) {
				money = money.add(money(o.get("o_total_price")));
			}
		}
		info.put(p + "tadayCount", String.valueOf(count));
		info.put(p + "tadaymoney", fmt(money));
		info.put(p + "cancel", String.valueOf(cancel));
		info.put(p + "percent", cancel == 0 ? "0" : String.valueOf((double) cancel / count));
	}

	private Object task(Map<String, String> d, String type) throws JSONException {
		for (Map<String, String> o : ordersOf(d, 3)) {
			if (type.equals(o.get("o_type"))) {
				JSONObject t = new JSONObject();
				for (String k : new String[] { "o_start_address", "o_end_address", "o_km", "o_id" }) {
					t.put(k, o.get(k));
				}
				return t;
			}
		}
		return "";
	}

	// ---- orders ----

	int offerOrder(int driverId, Map<String, String> overrides) {
		Map<String, String> d = drivers.get(driverId);
		if (d == null) {
			throw new IllegalArgumentException("no driver " + driverId);
		}
		Map<String, String> over = overrides == null ? new HashMap<>() : overrides;
		try {
			int id = nextOrder++;
			Map<String, String> o = new LinkedHashMap<>();
			JSONObject tpl = seed.getJSONObject("orderTemplate");
			for (Iterator<String> it = tpl.keys(); it.hasNext(); ) {
				String k = it.next();
				o.put(k, tpl.getString(k));
			}
			String now = String.valueOf(now() / 1000);
			o.put("o_id", String.valueOf(id));
			o.put("o_sn", String.format(Locale.ROOT, "DD%s%04d", now, id));
			o.put("o_driver_id", String.valueOf(driverId));
			o.put("o_order_status", "1");
			o.put("o_confirm_money", "0");
			o.put("o_create_time", now);
			if (!"0".equals(d.get("ud_cartypeid"))) {
				o.put("o_cartype", d.get("ud_cartypeid"));
			}
			o.putAll(over);
			o.put("o_id", String.valueOf(id));
			if (o.get("o_time") == null || o.get("o_time").isEmpty()) {
				o.put("o_time", o.get("o_create_time"));
			}
			JSONObject ct = carType(o.get("o_cartype"));
			if (!over.containsKey("o_start_price")) {
				o.put("o_start_price", ct == null ? "0" : ct.getString("ct_start_price"));
			}
			if (!over.containsKey("o_km_price")) {
				o.put("o_km_price", ct == null ? "0" : ct.getString("ct_km_price"));
			}
			if (!over.containsKey("o_custom")) {
				o.put("o_custom", d.get("ud_custom"));
			}
			if (!over.containsKey("o_total_price")) {
				o.put("o_total_price", totalPrice(o));
			}
			orders.put(id, o);
			return id;
		} catch (JSONException e) {
			throw new IllegalStateException("order template unreadable", e);
		}
	}

	/** o_start_price for the first 5 km, o_km_price per km beyond, times (1 + o_custom / 100). */
	static String totalPrice(Map<String, String> o) {
		BigDecimal km = money(o.get("o_km"));
		BigDecimal extra = km.subtract(BigDecimal.valueOf(START_KM)).max(BigDecimal.ZERO);
		BigDecimal base = money(o.get("o_start_price")).add(extra.multiply(money(o.get("o_km_price"))));
		BigDecimal factor = BigDecimal.ONE.add(BigDecimal.valueOf(toInt(o.get("o_custom"))).movePointLeft(2));
		return fmt(base.multiply(factor));
	}

	private List<Map<String, String>> ordersOf(Map<String, String> d, int... statuses) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : orders.values()) {
			if (!d.get("ud_id").equals(o.get("o_driver_id"))) {
				continue;
			}
			boolean wanted = statuses.length == 0;
			for (int s : statuses) {
				wanted |= String.valueOf(s).equals(o.get("o_order_status"));
			}
			if (wanted) {
				out.add(o);
			}
		}
		return out;
	}

	private static final Comparator<Map<String, String>> NEWEST_ORDER = (a, b) -> {
		int c = Long.compare(toLong(b.get("o_create_time")), toLong(a.get("o_create_time")));
		return c != 0 ? c : Integer.compare(toInt(b.get("o_id")), toInt(a.get("o_id")));
	};

	private JSONObject orderList(String driverId, String page, boolean history) throws JSONException {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		List<Map<String, String>> mine = history ? ordersOf(d) : ordersOf(d, 1, 2, 3, 4);
		mine.sort(NEWEST_ORDER);
		List<Map<String, String>> rows = page(mine, page);
		if (rows.isEmpty()) {
			return fail("没有更多订单");
		}
		JSONArray out = new JSONArray();
		for (Map<String, String> o : rows) {
			JSONObject row = new JSONObject();
			for (String k : ROW_FIELDS) {
				row.put(k, o.get(k));
			}
			for (String k : ROW_DRIVER_FIELDS) {
				row.put(k, d.get(k));
			}
			if (history) {
				row.put("o_confirm_money", o.get("o_confirm_money"));
			}
			out.put(row);
		}
		return ok("获取成功", out);
	}

	private JSONObject orderView(String driverId, String orderId) throws JSONException {
		Map<String, String> d = driver(driverId);
		Map<String, String> o = orders.get(toInt(orderId));
		JSONObject answer;
		if (d == null || o == null || !d.get("ud_id").equals(o.get("o_driver_id"))) {
			answer = fail("订单不存在");
		} else {
			answer = ok("获取成功", new JSONObject(o));
		}
		answer.put("userimg", d == null ? "" : d.get("ud_img"));
		return answer;
	}

	/** getorder, nOrder, orderCancel, orderStart, endOrder, confirmPrice, confirmOrder. */
	private JSONObject orderStep(String name, Map<String, String> p) {
		Map<String, String> d = driver(arg(p, "driverid"));
		Map<String, String> o = orders.get(toInt(arg(p, "orderid")));
		if (d == null) {
			return fail("司机不存在");
		}
		if (o == null || !d.get("ud_id").equals(o.get("o_driver_id"))) {
			return fail("订单不存在或不属于您");
		}
		String status = o.get("o_order_status");
		switch (name) {
		case "getorder":
			if (!"1".equals(status)) {
				return fail("该订单已不能接单");
			}
			o.put("o_order_status", "2");
			return ok("接单成功");
		case "nOrder":
			if (!"1".equals(status)) {
				return fail("该订单已不能拒绝");
			}
			o.put("o_driver_id", "0");
			o.put("o_declined_by", d.get("ud_id"));
			return ok("已拒绝该订单");
		case "orderCancel":
			if (!"2".equals(status)) {
				return fail("该订单已不能取消");
			}
			o.put("o_order_status", "0");
			return ok("订单已取消");
		case "orderStart":
			if (!"2".equals(status)) {
				return fail("该订单不能开始服务");
			}
			if (!ordersOf(d, 3).isEmpty()) {
				return fail("您有当前任务在执行，请先完成");
			}
			String lng = arg(p, "start_lng"), lat = arg(p, "start_lat");
			if (!isNumber(lng) || !isNumber(lat)) {
				return fail("当前定位错误，稍后再试");
			}
			o.put("o_order_status", "3");
			o.put("o_service_start_lng", lng);
			o.put("o_service_start_lat", lat);
			o.put("o_service_start_time", String.valueOf(now() / 1000));
			d.put("lng", lng);
			d.put("lat", lat);
			return ok("成功");
		case "endOrder":
			if (!"3".equals(status)) {
				return fail("该订单不在服务中");
			}
			o.put("o_order_status", "4");
			o.put("o_confirm_money", "0");
			o.put("o_service_end_lng", arg(p, "end_lng"));
			o.put("o_service_end_lat", arg(p, "end_lat"));
			o.put("o_service_end_time", String.valueOf(now() / 1000));
			return ok("送货完成");
		case "confirmPrice":
			if (!"4".equals(status)) {
				return fail("订单尚未完成送货，不能确认金额");
			}
			if (!"0".equals(o.get("o_confirm_money"))) {
				return fail("金额已确认，等待对方付款");
			}
			o.put("o_confirm_money", "1");
			o.put("o_km", arg(p, "km"));
			return ok("金额已确认，等待对方付款");
		default: // confirmOrder
			if (!"4".equals(status) || !"1".equals(o.get("o_confirm_money"))) {
				return fail("订单金额尚未确认，不能确认收款");
			}
			finish(o, "2");
			return ok("已确认收款，订单结束");
		}
	}

	/** Status 5: paid (pay cate 1 online through the shipper, 2 cash to the driver). */
	private void finish(Map<String, String> o, String payCate) {
		o.put("o_order_status", "5");
		o.put("o_pay", "1");
		o.put("o_pay_cate", payCate);
		o.put("o_pay_time", String.valueOf(now() / 1000));
		Map<String, String> d = drivers.get(toInt(o.get("o_driver_id")));
		if (d != null) {
			d.put("ud_count", String.valueOf(toInt(d.get("ud_count")) + 1));
		}
	}

	void markPaid(int orderId) {
		Map<String, String> o = orders.get(orderId);
		if (o == null || !"4".equals(o.get("o_order_status"))) {
			throw new IllegalStateException("order " + orderId + " is not delivered (status 4)");
		}
		Map<String, String> d = drivers.get(toInt(o.get("o_driver_id")));
		if (d == null) {
			throw new IllegalStateException("order " + orderId + " has no driver");
		}
		finish(o, "1");
		BigDecimal amount = money(o.get("o_total_price"));
		d.put("ud_money", fmt(money(d.get("ud_money")).add(amount)));
		addRecord(d, amount, "1", "1", "0", "订单收入 " + o.get("o_sn"));
	}

	// ---- wallet ----

	private void addRecord(Map<String, String> d, BigDecimal amount, String type, String status, String bankType, String note) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("c_id", String.valueOf(nextRecord++));
		r.put("c_uid", d.get("ud_id"));
		r.put("c_money", fmt(amount));
		r.put("c_time", String.valueOf(now() / 1000));
		r.put("c_status", status);
		r.put("c_note", note);
		r.put("c_type", type);
		r.put("c_transfer", "0");
		r.put("c_transfer_note", "");
		r.put("c_bank_type", bankType);
		wallet.add(r);
	}

	private JSONObject walletList(String driverId, String page) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map<String, String> r : wallet) {
			if (r.get("c_uid").equals(d.get("ud_id"))) {
				mine.add(r);
			}
		}
		mine.sort((a, b) -> {
			int c = Long.compare(toLong(b.get("c_time")), toLong(a.get("c_time")));
			return c != 0 ? c : Integer.compare(toInt(b.get("c_id")), toInt(a.get("c_id")));
		});
		List<Map<String, String>> rows = page(mine, page);
		if (rows.isEmpty()) {
			return fail("没有更多记录");
		}
		JSONArray out = new JSONArray();
		for (Map<String, String> r : rows) {
			out.put(new JSONObject(r));
		}
		return ok("获取成功", out);
	}

	private JSONObject bankInfo(String driverId, String type) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		if (!"1".equals(type) && !"2".equals(type)) {
			return fail("账户类型错误");
		}
		Map<String, String> b = bindings.get(d.get("ud_id") + "/" + type);
		if (b == null) {
			return fail("未绑定");
		}
		return ok("已绑定", new JSONArray().put(new JSONObject(b)));
	}

	private JSONObject bank(Map<String, String> p) {
		Map<String, String> d = driver(arg(p, "driverid"));
		if (d == null) {
			return fail("司机不存在");
		}
		String type = arg(p, "type");
		Map<String, String> b = new LinkedHashMap<>();
		if ("1".equals(type)) {
			if (arg(p, "alipayaccount").isEmpty() || arg(p, "alipayrealname").isEmpty()) {
				return fail("请填写支付宝账号和真实姓名");
			}
			b.put("db_alipay_account", arg(p, "alipayaccount"));
			b.put("db_alipay_realname", arg(p, "alipayrealname"));
		} else if ("2".equals(type)) {
			if (arg(p, "bankrealname").isEmpty() || arg(p, "banknumber").isEmpty() || arg(p, "bankopen").isEmpty()) {
				return fail("请填写完整的银行卡信息");
			}
			b.put("db_bank_number", arg(p, "banknumber"));
			b.put("db_bank_realname", arg(p, "bankrealname"));
			b.put("db_bank_openbank", arg(p, "bankopen"));
		} else {
			return fail("账户类型错误");
		}
		String key = d.get("ud_id") + "/" + type;
		Map<String, String> old = bindings.get(key);
		Map<String, String> full = new LinkedHashMap<>();
		full.put("db_id", old != null ? old.get("db_id") : String.valueOf(nextBinding++));
		full.put("db_driverid", d.get("ud_id"));
		full.put("db_status", "1");
		full.put("db_type", type);
		full.putAll(b);
		bindings.put(key, full);
		return ok("绑定成功");
	}

	private JSONObject enchashment(String driverId, String cash, String type) {
		Map<String, String> d = driver(driverId);
		if (d == null) {
			return fail("司机不存在");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(cash);
		} catch (NumberFormatException e) {
			return fail("请输入正确的提现金额");
		}
		if (amount.signum() <= 0) {
			return fail("提现金额必须大于0");
		}
		if (amount.stripTrailingZeros().scale() > 2) {
			return fail("提现金额最多两位小数");
		}
		if (!"1".equals(type) && !"2".equals(type)) {
			return fail("请选择提现方式");
		}
		if (!bindings.containsKey(d.get("ud_id") + "/" + type)) {
			return fail("1".equals(type) ? "请先绑定支付宝" : "请先绑定银行卡");
		}
		BigDecimal available = money(d.get("ud_money")).subtract(money(d.get("ud_freeze_money")));
		if (amount.compareTo(available) > 0) {
			return fail("可提现余额不足（可提现" + fmt(available) + "元）");
		}
		d.put("ud_freeze_money", fmt(money(d.get("ud_freeze_money")).add(amount)));
		addRecord(d, amount, "2", "0", type, "提现申请");
		return ok("提现申请已提交，等待审批");
	}

	// ---- admin and read access ----

	String codeFor(String phone) {
		return lastCodes.get(phone);
	}

	void approve(int driverId) {
		Map<String, String> d = drivers.get(driverId);
		if (d == null) {
			throw new IllegalArgumentException("no driver " + driverId);
		}
		d.put("ud_is_check", "2");
	}

	Map<String, String> driverCopy(int id) {
		Map<String, String> d = drivers.get(id);
		return d == null ? null : new LinkedHashMap<>(d);
	}

	Map<String, String> orderCopy(int id) {
		Map<String, String> o = orders.get(id);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	/** The driver's wallet records, oldest first. */
	List<Map<String, String>> walletCopy(int driverId) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : wallet) {
			if (r.get("c_uid").equals(String.valueOf(driverId))) {
				out.add(new LinkedHashMap<>(r));
			}
		}
		return out;
	}

	// ---- helpers ----

	private static String arg(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v.trim();
	}

	private Map<String, String> driver(String id) {
		return drivers.get(toInt(id));
	}

	private Map<String, String> byPhone(String phone) {
		for (Map<String, String> d : drivers.values()) {
			if (d.get("ud_tel").equals(phone)) {
				return d;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> all, String page) {
		int n = Math.max(1, toInt(page));
		int from = (n - 1) * PAGE_SIZE;
		if (from >= all.size()) {
			return new ArrayList<>();
		}
		return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	static long now() {
		return System.currentTimeMillis();
	}

	/** The server's local date of a Unix time in seconds; null if unreadable. */
	private static LocalDate date(String seconds) {
		try {
			return Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return !s.isEmpty();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static BigDecimal money(String s) {
		try {
			return new BigDecimal(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
