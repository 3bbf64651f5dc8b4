/*
 * Builds the parameter map for one service call and signs it. Each method puts its fields and a
 * fixed "service" name into a fresh HashMap. It then sorts a local array of those names with the
 * shared collator and concatenates the matching values in that order, with no separator.
 * L.keyEcode is appended, the MD5 digest from StrMd5 goes under "hash", and the map is returned.
 * The comparator is the only shared state and is only read, so the methods can be called in any
 * order.
 */
package com.drarilin.driver.imp;

import com.drarilin.driver.common.L;
import com.drarilin.driver.utils.StrMd5;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds request parameter maps. Each request is signed with an MD5 "hash"
 * over the parameter values, taken in the collated order of their names,
 * followed by the shared key.
 */
public class HttpDo implements HttpImp {
	/**
	 * This collator sets the value order in every digest. At its default strength, letters decide
	 * before case, so "registrationID" sorts among the other names by its letters. Changing the
	 * locale or comparator would change the digest that every method produces.
	 */
	Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);

	/**
	 * Sorted names are phone, service, type, so the digest input is the phone, then "vcode", then
	 * the type, then the key. For example, phone "123" and type "1" hash "123vcode1" followed by
	 * L.keyEcode.
	 */
	@Override
	public Map<String, String> getHttp2Verify(String phone, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("service", "vcode");
		map.put("type", type);
		// The order written in this literal does not matter because the next line sorts it; only
		// the set of names counts. Each name must exactly match a key put above, or map.get
		// returns null and the text "null" enters the digest.
		String[] sortKey = { "service", "phone", "type" };
		Arrays.sort(sortKey, cmp);
		// A null phone or type argument is stored as a null value and concatenates as "null", so
		// the digest is still computed rather than failing.
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		// The log line shows the endpoint constant and the sorted key names, not the values that
		// were hashed.
		System.out.println("map" + "=" + L.URLVcodes + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is phone, registrationID, service, sessionid, verifyCode. "service" comes
	 * before "sessionid" because "r" precedes "s" at the third letter. The service value
	 * "register" therefore sits third in the digest input.
	 */
	@Override
	public Map<String, String> getHttp2Register(String phone, String verify,
			String registrationID, String sessionId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("registrationID", registrationID);
		map.put("sessionid", sessionId);
		map.put("verifyCode", verify);
		map.put("service", "register");
		String[] sortKey = { "service", "phone", "verifyCode",
				"registrationID", "sessionid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("hash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Differs from register only in the service value "login". The same five names sort the same
	 * way, so the digest input is phone, registrationID, "login", sessionid, verifyCode, then the
	 * key.
	 */
	@Override
	public Map<String, String> getHttp2Login(String phone, String verify,
			String registrationID, String sessionId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("verifyCode", verify);
		map.put("registrationID", registrationID);
		map.put("sessionid", sessionId);
		map.put("service", "login");
		String[] sortKey = { "service", "phone", "verifyCode",
				"registrationID", "sessionid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("hash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is id then service, so driverId 7 gives the digest input "7driverView" followed
	 * by the key.
	 */
	@Override
	public Map<String, String> getHttp2DriverView(int driverId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(driverId));
		map.put("service", "driverView");
		String[] sortKey = { "service", "id" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverView2 + "\nhash="
				+ sortKey[0] + sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Putting "service" into the map first has no effect on the digest; the sort still puts "id"
	 * first, so id 7 yields "7about" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2About(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "about");
		map.put("id", String.valueOf(id));
		String[] sortKey = { "service", "id" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlAbout2 + "\nhash=" + sortKey[0]
				+ sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, page, service. Values are joined without separators, so driverId
	 * 12 and page 3 produce "123MyOrderList" before the key.
	 */
	@Override
	public Map<String, String> getHttp2MyOrderList(int driverId, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("page", String.valueOf(page));
		map.put("service", "MyOrderList");
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlMyOrderList + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Only page and service are signed; page 2 gives "2orderList" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2OrderList(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("service", "orderList");
		String[] sortKey = { "service", "page" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderList2 + "\nhash="
				+ sortKey[0] + sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, orderid, service, start_lat, start_lng. "service" precedes the
	 * start names because "e" sorts before "t", and start_lat precedes start_lng at "a" versus
	 * "n". Although orderid is the first argument, the driver id comes first in the digest.
	 */
	@Override
	public Map<String, String> gethttp2OrderStar(int orderid, int driverid,
			String start_lng, String start_lat) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("orderid", String.valueOf(orderid));
		map.put("start_lng", start_lng);
		map.put("start_lat", start_lat);
		map.put("service", "orderStart");
		String[] sortKey = { "service", "driverid", "orderid", "start_lat",
				"start_lng" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderStart + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Same shape as the my-order-list request, with service "myHostoryOrder". Sorted order is
	 * driverid, page, service.
	 */
	@Override
	public Map<String, String> gethttp2MyHostoryOrder(int driverId, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("page", String.valueOf(page));
		map.put("service", "myHostoryOrder");
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlMyHostoryOrder + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid then service, so driverId 4 gives "4driverHome" plus the key.
	 */
	@Override
	public Map<String, String> gethttp2DriverHome(int driverId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("service", "driverHome");
		String[] sortKey = { "service", "driverid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverHome + "\nhash="
				+ sortKey[0] + sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * The nine names sort to id, service, then the ud_ names by their remaining letters: brand,
	 * cartypeid, color, goods, number, realname, sex. The driver id is stored under "id" here, not
	 * "driverid", and the int car type id is converted with String.valueOf before hashing.
	 */
	@Override
	public Map<String, String> gethttp2DriverEdit(int driverId,
			String ud_realname, String ud_sex, String ud_number,
			int ud_cartypeid, String ud_color, String ud_brand, String ud_goods) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(driverId));
		map.put("ud_realname", ud_realname);
		map.put("ud_sex", ud_sex);
		map.put("ud_number", ud_number);
		map.put("ud_cartypeid", String.valueOf(ud_cartypeid));
		map.put("ud_color", ud_color);
		map.put("ud_brand", ud_brand);
		map.put("ud_goods", ud_goods);
		map.put("service", "driverEdit");
		String[] sortKey = { "service", "id", "ud_realname", "ud_sex",
				"ud_number", "ud_cartypeid", "ud_color", "ud_brand", "ud_goods" };
		// All nine entries feed the digest. A null for any string field contributes "null" in its
		// sorted position instead of being left out.
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7])
				+ map.get(sortKey[8]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverEdit + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ sortKey[5] + sortKey[6] + sortKey[7] + sortKey[8]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is cate, driverid, service. For example, cate 1 and driverId 5 give
	 * "15isonline" plus the key.
	 */
	@Override
	public Map<String, String> gethttp2IsOnline(int driverId, int cate) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("cate", String.valueOf(cate));
		map.put("service", "isonline");
		String[] sortKey = { "service", "driverid", "cate" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlIsOnline + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, orderid, service. For example, orderid 9 and driverid 4 give
	 * "49getorder" plus the key.
	 */
	@Override
	public Map<String, String> gethttp2GetOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "getorder");
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlGetOrder + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Same names and digest order as the get-order request, with service "orderCancel".
	 */
	@Override
	public Map<String, String> gethttp2OrderCancel(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "orderCancel");
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderCancel2 + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is orderid, service, userid, so the service value sits between the two ids. For
	 * example, userid 3 and orderid 8 give "8orderView3" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2OrderView(int userid, int orderid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("userid", String.valueOf(userid));
		map.put("service", "orderView");
		String[] sortKey = { "service", "userid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderView + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Same names and digest order as the get-order request, with service "nOrder".
	 */
	@Override
	public Map<String, String> getHttp2NOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "nOrder");
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlNOrder + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, end_lat, end_lng, orderid, service. The end names follow driverid
	 * because "e" comes after "d", and end_lat precedes end_lng at "a" versus "n".
	 */
	@Override
	public Map<String, String> getHttp2EndOrder(int orderid, int driverid,
			String end_lng, String end_lat) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("end_lng", end_lng);
		map.put("end_lat", end_lat);
		map.put("service", "endOrder");
		String[] sortKey = { "service", "driverid", "orderid", "end_lng",
				"end_lat" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlEndOrder + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is registrationID then service, so the registration id comes before
	 * "jpushRegistrationID" in the digest input.
	 */
	@Override
	public Map<String, String> getHttp2JPush(String registrationID) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("registrationID", registrationID);
		map.put("service", "jpushRegistrationID");
		String[] sortKey = { "service", "registrationID" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlJPush + "\nhash=" + sortKey[0]
				+ sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * The literal lists orderid before driverid, but the sort yields driverid, km, orderid, price,
	 * service. km and price are hashed exactly as the caller's text, so "5" and "5.0" produce
	 * different digests.
	 */
	@Override
	public Map<String, String> getHttp2ConfirmPrice(int orderid, int driverid,
			String km, String price) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("km", km);
		map.put("price", price);
		map.put("service", "confirmPrice");
		String[] sortKey = { "service", "orderid", "driverid", "km", "price" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlConfirmPrice + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Same names and digest order as the get-order request, with service "confirmOrder".
	 */
	@Override
	public Map<String, String> getHttp2ConfirmOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "confirmOrder");
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlConfirmOrder + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is cash, driverid, service, type. cash is hashed as given text, while the int
	 * type is converted with String.valueOf.
	 */
	@Override
	public Map<String, String> getHttp2Enchashment(int driverid, String cash,
			int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cash", cash);
		map.put("type", String.valueOf(type));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "enchashment");
		String[] sortKey = { "service", "driverid", "type", "cash" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlEnchashment + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, page, service; driverid 2 and page 1 give "21walletList" plus the
	 * key.
	 */
	@Override
	public Map<String, String> getHttp2WalletList(int driverid, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "walletList");
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlWalletList + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Only the service name is signed. Sorting a one-element array leaves it unchanged, so the
	 * digest input is "carType" followed by the key.
	 */
	@Override
	public Map<String, String> getHttp2CarType() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "carType");
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCarType + "\nhash=" + sortKey[0]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * The parameters arrive as lng, lat, ud_end_lat, ud_end_lng, but each is put under its own
	 * explicit key, so argument order does not affect the map. Sorted order is driverid, lat, lng,
	 * service, ud_end_lat, ud_end_lng.
	 */
	@Override
	public Map<String, String> getHttp2Coordinate(String lng, String lat,
			String ud_end_lat, String ud_end_lng, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lng", lng);
		map.put("lat", lat);
		map.put("ud_end_lng", ud_end_lng);
		map.put("ud_end_lat", ud_end_lat);
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "coordinate");
		String[] sortKey = { "service", "driverid", "lng", "lat", "ud_end_lng",
				"ud_end_lat" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5]) + L.keyEcode);
		System.out.println("map" + "=" + L.URLCoordinate + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ sortKey[5]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * The eight names sort to alipayaccount, alipayrealname, banknumber, bankopen, bankrealname,
	 * driverid, service, type. All five account strings are put and hashed whatever type is
	 * passed, and a null one contributes "null" in its position.
	 */
	@Override
	public Map<String, String> getHttp2Bank(int driverid, String alipayaccount,
			String alipayrealname, String bankrealname, String banknumber,
			String bankopen, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type));
		map.put("driverid", String.valueOf(driverid));
		map.put("alipayaccount", alipayaccount);
		map.put("alipayrealname", alipayrealname);
		map.put("bankrealname", bankrealname);
		map.put("banknumber", banknumber);
		map.put("bankopen", bankopen);
		map.put("service", "bank");
		String[] sortKey = { "service", "driverid", "type", "alipayaccount",
				"alipayrealname", "bankrealname", "banknumber", "bankopen" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBank + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4] + sortKey[5]
				+ sortKey[6] + sortKey[7]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid, service, type; driverid 6 and type 2 give "6bankInfo2" plus the
	 * key.
	 */
	@Override
	public Map<String, String> getHttp2BankInfo(int driverid, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "bankInfo");
		String[] sortKey = { "service", "driverid", "type" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBankInfo + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is driverid then service, giving for example "6logout" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2Logouts(int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "logout");
		String[] sortKey = { "service", "driverid" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlLogouts + "\nhash=" + sortKey[0]
				+ sortKey[1]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is custom, driverid, service, so the free-text custom value leads the digest
	 * input.
	 */
	@Override
	public Map<String, String> getHttp2Custom(int driverid, String custom) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("custom", custom);
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "custom");
		String[] sortKey = { "service", "driverid", "custom" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCustom + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Only the service name "carcolor" is signed, followed by the key.
	 */
	@Override
	public Map<String, String> getHttp2CarColor() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "carcolor");
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCarColor + "\nhash="
				+ sortKey[0]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Only the service name "brand" is signed, followed by the key.
	 */
	@Override
	public Map<String, String> getHttp2Brand() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "brand");
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBrand + "\nhash=" + sortKey[0]);
		map.put("hash", hash);
		return map;
	}

	/**
	 * Sorted order is brandid then service; brandid 3 gives "3brandtwo" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2BrandTwo(int brandid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("brandid", String.valueOf(brandid));
		map.put("service", "brandtwo");
		String[] sortKey = { "service" ,"brandid"};
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])+ L.keyEcode);
		System.out.println("map" + "=" + L.urlBrandtwo + "\nhash="
				+ sortKey[0] + sortKey[1]);
		map.put("hash", hash);
		return map;
	}
	/**
	 * Sorted order is driverid then service; driverid 8 gives "8orderDetailed" plus the key.
	 */
	@Override
	public Map<String, String> getHttp2OrderDetailed(int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "orderDetailed");
		String[] sortKey = { "service" ,"driverid"};
		Arrays.sort(sortKey, cmp);
		String hash = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])+ L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderDetailed + "\nhash="
				+ sortKey[0] + sortKey[1]);
		map.put("hash", hash);
		return map;
	}
}
