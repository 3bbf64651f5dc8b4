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
	Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);

	@Override
	public Map<String, String> getHttp2Verify(String phone, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("service", "vcode");
		map.put("type", type);
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "phone", "type" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.URLVcodes + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Register(String phone, String verify,
			String registrationID, String sessionId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("registrationID", registrationID);
		map.put("sessionid", sessionId);
		map.put("verifyCode", verify);
		map.put("service", "register");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "phone", "verifyCode",
				"registrationID", "sessionid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + map.get(sortKey[0])
				+ map.get(sortKey[1]) + map.get(sortKey[2])
				+ map.get(sortKey[3]) + map.get(sortKey[4])
				+ "\nhash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4] + "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Login(String phone, String verify,
			String registrationID, String sessionId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("verifyCode", verify);
		map.put("registrationID", registrationID);
		map.put("sessionid", sessionId);
		map.put("service", "login");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "phone", "verifyCode",
				"registrationID", "sessionid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + map.get(sortKey[0])
				+ map.get(sortKey[1]) + map.get(sortKey[2])
				+ map.get(sortKey[3]) + map.get(sortKey[4])
				+ "\nhash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4] + "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2DriverView(int driverId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(driverId));
		map.put("service", "driverView");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "id" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverView2 + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2About(int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "about");
		map.put("id", String.valueOf(id));
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "id" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlAbout2 + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2MyOrderList(int driverId, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("page", String.valueOf(page));
		map.put("service", "MyOrderList");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlMyOrderList + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2OrderList(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("service", "orderList");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "page" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderList2 + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2OrderStar(int orderid, int driverid,
			String start_lng, String start_lat) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("orderid", String.valueOf(orderid));
		map.put("start_lng", start_lng);
		map.put("start_lat", start_lat);
		map.put("service", "orderStart");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid", "start_lat",
				"start_lng" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderStart + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2MyHostoryOrder(int driverId, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("page", String.valueOf(page));
		map.put("service", "myHostoryOrder");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlMyHostoryOrder + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2DriverHome(int driverId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("service", "driverHome");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverHome + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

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
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "id", "ud_realname", "ud_sex",
				"ud_number", "ud_cartypeid", "ud_color", "ud_brand", "ud_goods" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7])
				+ map.get(sortKey[8]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlDriverEdit + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7])
				+ map.get(sortKey[8]) + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ sortKey[5] + sortKey[6] + sortKey[7] + sortKey[8]
				+ "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2IsOnline(int driverId, int cate) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverId));
		map.put("cate", String.valueOf(cate));
		map.put("service", "isonline");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "cate" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlIsOnline + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2GetOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "getorder");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlGetOrder + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> gethttp2OrderCancel(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "orderCancel");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderCancel2 + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2OrderView(int userid, int orderid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("userid", String.valueOf(userid));
		map.put("service", "orderView");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "userid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderView + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2NOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "nOrder");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlNOrder + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2EndOrder(int orderid, int driverid,
			String end_lng, String end_lat) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("end_lng", end_lng);
		map.put("end_lat", end_lat);
		map.put("service", "endOrder");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid", "end_lng",
				"end_lat" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlEndOrder + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2JPush(String registrationID) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("registrationID", registrationID);
		map.put("service", "jpushRegistrationID");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "registrationID" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlJPush + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2ConfirmPrice(int orderid, int driverid,
			String km, String price) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("km", km);
		map.put("price", price);
		map.put("service", "confirmPrice");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "orderid", "driverid", "km", "price" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlConfirmPrice + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + "\nhash=" + sortKey[0]
				+ sortKey[1] + sortKey[2] + sortKey[3] + sortKey[4]
				+ "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2ConfirmOrder(int orderid, int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", String.valueOf(orderid));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "confirmOrder");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "orderid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlConfirmOrder + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Enchashment(int driverid, String cash,
			int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cash", cash);
		map.put("type", String.valueOf(type));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "enchashment");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "type", "cash" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlEnchashment + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3]) + "\nhash="
				+ sortKey[0] + sortKey[1] + sortKey[2] + sortKey[3]
				+ "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2WalletList(int driverid, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "walletList");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "page" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlWalletList + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2CarType() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "carType");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCarType + "!!!!!!!!"
				+ map.get(sortKey[0])+"\nhash="+sortKey[0]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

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
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "lng", "lat", "ud_end_lng",
				"ud_end_lat" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5]) + L.keyEcode);
		System.out.println("map" + "=" + L.URLCoordinate + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ "\nhash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4] + sortKey[5] + "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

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
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "type", "alipayaccount",
				"alipayrealname", "bankrealname", "banknumber", "bankopen" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBank + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + map.get(sortKey[3])
				+ map.get(sortKey[4]) + map.get(sortKey[5])
				+ map.get(sortKey[6]) + map.get(sortKey[7])
				+ "\nhash=" + sortKey[0] + sortKey[1] + sortKey[2]
				+ sortKey[3] + sortKey[4] + sortKey[5] + sortKey[6]
				+ sortKey[7] + "\nssss=" + ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2BankInfo(int driverid, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(type));
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "bankInfo");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "type" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBankInfo + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Logouts(int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "logout");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ L.keyEcode);
		System.out.println("map" + "=" + L.urlLogouts + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Custom(int driverid, String custom) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("custom", custom);
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "custom");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service", "driverid", "custom" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])
				+ map.get(sortKey[2]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCustom + "!!!!!!!!"
				+ map.get(sortKey[0]) + map.get(sortKey[1]) + map.get(sortKey[2])+"\nhash="+sortKey[0]+sortKey[1]+sortKey[2]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2CarColor() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "carcolor");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlCarColor + "!!!!!!!!"
				+ map.get(sortKey[0])+"\nhash="+sortKey[0]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2Brand() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service", "brand");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service" };
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + L.keyEcode);
		System.out.println("map" + "=" + L.urlBrand + "!!!!!!!!"
				+ map.get(sortKey[0])+"\nhash="+sortKey[0]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}

	@Override
	public Map<String, String> getHttp2BrandTwo(int brandid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("brandid", String.valueOf(brandid));
		map.put("service", "brandtwo");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service" ,"brandid"};
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])+ L.keyEcode);
		System.out.println("map" + "=" + L.urlBrandtwo + "!!!!!!!!"
				+ map.get(sortKey[0])+map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}
	@Override
	public Map<String, String> getHttp2OrderDetailed(int driverid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("driverid", String.valueOf(driverid));
		map.put("service", "orderDetailed");
		map.put("key", L.keyEcode);
		String[] sortKey = { "service" ,"driverid"};
		Arrays.sort(sortKey, cmp);
		String ssss = StrMd5.md5(map.get(sortKey[0]) + map.get(sortKey[1])+ L.keyEcode);
		System.out.println("map" + "=" + L.urlOrderDetailed + "!!!!!!!!"
				+ map.get(sortKey[0])+map.get(sortKey[1])+"\nhash="+sortKey[0]+sortKey[1]+"\nssss="+ssss);
		map.put("hash", ssss);
		return map;
	}
}
