/*
 * Holds one order record as a mutable bean, with each field private and reached through a plain
 * getter and setter, and nothing here checks, parses or converts a value. o_id, o_userid,
 * o_status, o_driver_id and o_order_status are ints; every other field is a String kept exactly as
 * passed in. Five constructors fill different subsets of fields, told apart only by argument
 * count. Whatever a constructor skips stays null, or 0 for an int, until a setter is called.
 * toString renders every field, so its output shows which constructor and setters were used.
 */
package com.drarilin.driver.entity;

public class Order {

	/**
	 * No constructor assigns this field, so it is null on every new Order until setO_actual_km
	 * runs. Declaring it apart from the other fields changes nothing, because Java lets methods
	 * use fields in any declaration order.
	 */
	private String o_actual_km;

	/**
	 * Concatenates every field as name=value pairs inside "Order [...]", with an unset String
	 * printing as the text null. For example, an Order built with the 27-argument constructor
	 * shows ud_realname=null and o_actual_km=null.
	 */
	@Override
	public String toString() {
		return "Order [o_id=" + o_id + ", o_sn=" + o_sn + ", o_tel=" + o_tel
				+ ", o_name=" + o_name + ", o_note=" + o_note + ", o_time="
				+ o_time + ", o_userid=" + o_userid + ", o_status=" + o_status
				+ ", o_price=" + o_price + ", o_pay=" + o_pay
				+ ", o_driver_id=" + o_driver_id + ", o_start_address="
				+ o_start_address + ", o_end_address=" + o_end_address
				+ ", o_create_time=" + o_create_time + ", o_km=" + o_km
				+ ", o_actual_km=" + o_actual_km + ", o_when=" + o_when
				+ ", o_order_status=" + o_order_status + ", o_other_price="
				+ o_other_price + ", o_other_note=" + o_other_note
				+ ", o_pay_type=" + o_pay_type + ", o_total_price="
				+ o_total_price + ", o_iscomment=" + o_iscomment + ", o_type="
				+ o_type + ", o_cartype=" + o_cartype + ", o_pay_cate="
				+ o_pay_cate + ", o_pay_time=" + o_pay_time + ", ud_realname="
				+ ud_realname + ", ud_tel=" + ud_tel + ", ud_number="
				+ ud_number + ", ud_img=" + ud_img + ", o_confirm_money="
				+ o_confirm_money + ", o_start_lng=" + o_start_lng
				+ ", o_start_lat=" + o_start_lat + ", o_end_lng=" + o_end_lng
				+ ", o_end_lat=" + o_end_lat + ", o_web_money=" + o_web_money
				+ ", o_driver_subsidies=" + o_driver_subsidies
				+ ", o_driver_commission=" + o_driver_commission
				+ ", o_custom=" + o_custom + ", o_start_price=" + o_start_price
				+ ", o_km_price=" + o_km_price + ", userimg=" + userimg
				+ ", o_receipt_name=" + o_receipt_name + ", o_receipt_tel="
				+ o_receipt_tel + "]";
	}

	/**
	 * Returns null for any instance whose setter has not run, since the constructors leave this
	 * field out.
	 */
	public String getO_actual_km() {
		return o_actual_km;
	}

	/**
	 * This setter is the only way to fill o_actual_km, and it stores any String, including null.
	 */
	public void setO_actual_km(String o_actual_km) {
		this.o_actual_km = o_actual_km;
	}

	/**
	 * Only the 40-argument constructor and setO_receipt_name assign this field; the other four
	 * constructors leave it null.
	 */
	public String getO_receipt_name() {
		return o_receipt_name;
	}

	public void setO_receipt_name(String o_receipt_name) {
		this.o_receipt_name = o_receipt_name;
	}

	/**
	 * Like o_receipt_name, this field is filled only by the 40-argument constructor or its setter.
	 */
	public String getO_receipt_tel() {
		return o_receipt_tel;
	}

	public void setO_receipt_tel(String o_receipt_tel) {
		this.o_receipt_tel = o_receipt_tel;
	}

	/**
	 * Set by every constructor but not final, so setO_id can overwrite it later.
	 */
	private int o_id;

	/**
	 * Takes 41 arguments and sets everything except o_actual_km, userimg, o_receipt_name and
	 * o_receipt_tel. Overloads differ only by count, because every parameter after the first 26 is
	 * a String. Passing 41 values selects this one, and adding another constructor with a count
	 * already used here would not compile. The ud_ group follows o_pay_time, and o_confirm_money
	 * comes 31st, right after ud_img.
	 */
	public Order(int o_id, String o_sn, String o_tel, String o_name,
			String o_note, String o_time, int o_userid, int o_status,
			String o_price, String o_pay, int o_driver_id,
			String o_start_address, String o_end_address, String o_create_time,
			String o_km, String o_when, int o_order_status,
			String o_other_price, String o_other_note, String o_pay_type,
			String o_total_price, String o_iscomment, String o_type,
			String o_cartype, String o_pay_cate, String o_pay_time,
			String ud_realname, String ud_tel, String ud_number, String ud_img,
			String o_confirm_money, String o_start_lng, String o_start_lat,
			String o_end_lng, String o_end_lat, String o_web_money,
			String o_driver_subsidies, String o_driver_commission,
			String o_custom, String o_start_price, String o_km_price) {
		super();
		this.o_id = o_id;
		this.o_sn = o_sn;
		this.o_tel = o_tel;
		this.o_name = o_name;
		this.o_note = o_note;
		this.o_time = o_time;
		this.o_userid = o_userid;
		this.o_status = o_status;
		this.o_price = o_price;
		this.o_pay = o_pay;
		this.o_driver_id = o_driver_id;
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_create_time = o_create_time;
		this.o_km = o_km;
		this.o_when = o_when;
		this.o_order_status = o_order_status;
		this.o_other_price = o_other_price;
		this.o_other_note = o_other_note;
		this.o_pay_type = o_pay_type;
		this.o_total_price = o_total_price;
		this.o_iscomment = o_iscomment;
		this.o_type = o_type;
		this.o_cartype = o_cartype;
		this.o_pay_cate = o_pay_cate;
		this.o_pay_time = o_pay_time;
		this.ud_realname = ud_realname;
		this.ud_tel = ud_tel;
		this.ud_number = ud_number;
		this.ud_img = ud_img;
		// o_confirm_money is the 31st argument here but the 27th in the 27- and 40-argument
		// constructors, so positions cannot be copied between overloads.
		this.o_confirm_money = o_confirm_money;
		this.o_start_lng = o_start_lng;
		this.o_start_lat = o_start_lat;
		this.o_end_lng = o_end_lng;
		this.o_end_lat = o_end_lat;
		this.o_web_money = o_web_money;
		this.o_driver_subsidies = o_driver_subsidies;
		this.o_driver_commission = o_driver_commission;
		this.o_custom = o_custom;
		this.o_start_price = o_start_price;
		this.o_km_price = o_km_price;
	}

	/**
	 * Takes 31 arguments: the shared first 26, the ud_ group, then o_confirm_money. Every field
	 * from o_start_lng through o_receipt_tel stays null, as does o_actual_km.
	 */
	public Order(int o_id, String o_sn, String o_tel, String o_name,
			String o_note, String o_time, int o_userid, int o_status,
			String o_price, String o_pay, int o_driver_id,
			String o_start_address, String o_end_address, String o_create_time,
			String o_km, String o_when, int o_order_status,
			String o_other_price, String o_other_note, String o_pay_type,
			String o_total_price, String o_iscomment, String o_type,
			String o_cartype, String o_pay_cate, String o_pay_time,
			String ud_realname, String ud_tel, String ud_number, String ud_img,
			String o_confirm_money) {
		super();
		this.o_id = o_id;
		this.o_sn = o_sn;
		this.o_tel = o_tel;
		this.o_name = o_name;
		this.o_note = o_note;
		this.o_time = o_time;
		this.o_userid = o_userid;
		this.o_status = o_status;
		this.o_price = o_price;
		this.o_pay = o_pay;
		this.o_driver_id = o_driver_id;
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_create_time = o_create_time;
		this.o_km = o_km;
		this.o_when = o_when;
		this.o_order_status = o_order_status;
		this.o_other_price = o_other_price;
		this.o_other_note = o_other_note;
		this.o_pay_type = o_pay_type;
		this.o_total_price = o_total_price;
		this.o_iscomment = o_iscomment;
		this.o_type = o_type;
		this.o_cartype = o_cartype;
		this.o_pay_cate = o_pay_cate;
		this.o_pay_time = o_pay_time;
		this.ud_realname = ud_realname;
		this.ud_tel = ud_tel;
		this.ud_number = ud_number;
		this.ud_img = ud_img;
		this.o_confirm_money = o_confirm_money;
	}

	/**
	 * Takes 30 arguments: the shared first 26 plus the ud_ group. o_confirm_money and every later
	 * field stay null, and the single missing argument is what separates this overload from the
	 * 31-argument one.
	 */
	public Order(int o_id, String o_sn, String o_tel, String o_name,
			String o_note, String o_time, int o_userid, int o_status,
			String o_price, String o_pay, int o_driver_id,
			String o_start_address, String o_end_address, String o_create_time,
			String o_km, String o_when, int o_order_status,
			String o_other_price, String o_other_note, String o_pay_type,
			String o_total_price, String o_iscomment, String o_type,
			String o_cartype, String o_pay_cate, String o_pay_time,
			String ud_realname, String ud_tel, String ud_number, String ud_img) {
		super();
		this.o_id = o_id;
		this.o_sn = o_sn;
		this.o_tel = o_tel;
		this.o_name = o_name;
		this.o_note = o_note;
		this.o_time = o_time;
		this.o_userid = o_userid;
		this.o_status = o_status;
		this.o_price = o_price;
		this.o_pay = o_pay;
		this.o_driver_id = o_driver_id;
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_create_time = o_create_time;
		this.o_km = o_km;
		this.o_when = o_when;
		this.o_order_status = o_order_status;
		this.o_other_price = o_other_price;
		this.o_other_note = o_other_note;
		this.o_pay_type = o_pay_type;
		this.o_total_price = o_total_price;
		this.o_iscomment = o_iscomment;
		this.o_type = o_type;
		this.o_cartype = o_cartype;
		this.o_pay_cate = o_pay_cate;
		this.o_pay_time = o_pay_time;
		this.ud_realname = ud_realname;
		this.ud_tel = ud_tel;
		this.ud_number = ud_number;
		this.ud_img = ud_img;
	}

	/**
	 * Takes 27 arguments and skips the ud_ group, so the 27th value lands in o_confirm_money. A
	 * caller who meant to pass ud_realname in that slot would silently fill o_confirm_money
	 * instead.
	 */
	public Order(int o_id, String o_sn, String o_tel, String o_name,
			String o_note, String o_time, int o_userid, int o_status,
			String o_price, String o_pay, int o_driver_id,
			String o_start_address, String o_end_address, String o_create_time,
			String o_km, String o_when, int o_order_status,
			String o_other_price, String o_other_note, String o_pay_type,
			String o_total_price, String o_iscomment, String o_type,
			String o_cartype, String o_pay_cate, String o_pay_time,
			String o_confirm_money) {
		super();
		this.o_id = o_id;
		this.o_sn = o_sn;
		this.o_tel = o_tel;
		this.o_name = o_name;
		this.o_note = o_note;
		this.o_time = o_time;
		this.o_userid = o_userid;
		this.o_status = o_status;
		this.o_price = o_price;
		this.o_pay = o_pay;
		this.o_driver_id = o_driver_id;
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_create_time = o_create_time;
		this.o_km = o_km;
		this.o_when = o_when;
		this.o_order_status = o_order_status;
		this.o_other_price = o_other_price;
		this.o_other_note = o_other_note;
		this.o_pay_type = o_pay_type;
		this.o_total_price = o_total_price;
		this.o_iscomment = o_iscomment;
		this.o_type = o_type;
		this.o_cartype = o_cartype;
		this.o_pay_cate = o_pay_cate;
		this.o_pay_time = o_pay_time;
		this.o_confirm_money = o_confirm_money;
	}

	/**
	 * Takes 40 arguments and is the only constructor that sets userimg, o_receipt_name and
	 * o_receipt_tel. It leaves the four ud_ fields and o_actual_km null, so those need setters
	 * afterwards.
	 */
	public Order(int o_id, String o_sn, String o_tel, String o_name,
			String o_note, String o_time, int o_userid, int o_status,
			String o_price, String o_pay, int o_driver_id,
			String o_start_address, String o_end_address, String o_create_time,
			String o_km, String o_when, int o_order_status,
			String o_other_price, String o_other_note, String o_pay_type,
			String o_total_price, String o_iscomment, String o_type,
			String o_cartype, String o_pay_cate, String o_pay_time,
			String o_confirm_money, String o_start_lng, String o_start_lat,
			String o_end_lng, String o_end_lat, String o_web_money,
			String o_driver_subsidies, String o_driver_commission,
			String o_custom, String o_start_price, String o_km_price,
			String userimg, String o_receipt_name, String o_receipt_tel) {
		super();
		this.o_id = o_id;
		this.o_sn = o_sn;
		this.o_tel = o_tel;
		this.o_name = o_name;
		this.o_note = o_note;
		this.o_time = o_time;
		this.o_userid = o_userid;
		this.o_status = o_status;
		this.o_price = o_price;
		this.o_pay = o_pay;
		this.o_driver_id = o_driver_id;
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_create_time = o_create_time;
		this.o_km = o_km;
		this.o_when = o_when;
		this.o_order_status = o_order_status;
		this.o_other_price = o_other_price;
		this.o_other_note = o_other_note;
		this.o_pay_type = o_pay_type;
		this.o_total_price = o_total_price;
		this.o_iscomment = o_iscomment;
		this.o_type = o_type;
		this.o_cartype = o_cartype;
		this.o_pay_cate = o_pay_cate;
		this.o_pay_time = o_pay_time;
		// The 27th argument here goes to o_confirm_money, matching the 27-argument constructor,
		// and everything after it lines up with the tail of the 41-argument one minus the ud_
		// group.
		this.o_confirm_money = o_confirm_money;
		this.o_start_lng = o_start_lng;
		this.o_start_lat = o_start_lat;
		this.o_end_lng = o_end_lng;
		this.o_end_lat = o_end_lat;
		this.o_web_money = o_web_money;
		this.o_driver_subsidies = o_driver_subsidies;
		this.o_driver_commission = o_driver_commission;
		this.o_custom = o_custom;
		this.o_start_price = o_start_price;
		this.o_km_price = o_km_price;
		this.userimg = userimg;
		this.o_receipt_name = o_receipt_name;
		this.o_receipt_tel = o_receipt_tel;
	}

	/**
	 * Every constructor assigns each field from here through o_pay_time, so these are the only
	 * Strings never left null by construction alone.
	 */
	private String o_sn;
	private String o_tel;
	private String o_name;
	private String o_note;
	private String o_time;
	/**
	 * The int fields o_userid, o_status, o_driver_id and o_order_status cannot hold null; a setter
	 * can only replace them with another int, any value accepted.
	 */
	private int o_userid;
	private int o_status;
	/**
	 * Stored as a String with no format check; a value such as "12.50" comes back unchanged, and
	 * any arithmetic needs parsing outside this class.
	 */
	private String o_price;
	private String o_pay;
	private int o_driver_id;
	private String o_start_address;
	private String o_end_address;
	private String o_create_time;
	private String o_km;
	private String o_when;
	private int o_order_status;
	private String o_other_price;
	private String o_other_note;
	private String o_pay_type;
	/**
	 * Nothing here ties o_total_price to o_price or o_other_price; each is set on its own, so
	 * keeping them consistent is up to whoever sets them.
	 */
	private String o_total_price;
	private String o_iscomment;
	private String o_type;
	private String o_cartype;
	private String o_pay_cate;
	private String o_pay_time;

	/**
	 * Set by the 41-, 31- and 30-argument constructors; the 27- and 40-argument ones leave all
	 * four null.
	 */
	private String ud_realname;
	private String ud_tel;
	private String ud_number;
	private String ud_img;

	/**
	 * Left unset only by the 30-argument constructor; the other four constructors assign it.
	 */
	private String o_confirm_money;

	/**
	 * These four Strings are set only by the 41- and 40-argument constructors, with no range or
	 * number check.
	 */
	private String o_start_lng;
	private String o_start_lat;
	private String o_end_lng;
	private String o_end_lat;

	/**
	 * Set only by the 41- and 40-argument constructors, in the same order in both, just after the
	 * four coordinate fields.
	 */
	private String o_web_money;
	private String o_driver_subsidies;
	private String o_driver_commission;
	private String o_custom;
	private String o_start_price;
	private String o_km_price;

	/**
	 * Filled only by the 40-argument constructor or setUserimg, and held separately from ud_img;
	 * changing one never touches the other.
	 */
	private String userimg;

	private String o_receipt_name;
	private String o_receipt_tel;

	/**
	 * Returns the String as stored, which is null on objects from the 27-, 30- or 31-argument
	 * constructors until setO_start_price runs.
	 */
	public String getO_start_price() {
		return o_start_price;
	}

	public void setO_start_price(String o_start_price) {
		this.o_start_price = o_start_price;
	}

	public String getO_km_price() {
		return o_km_price;
	}

	public void setO_km_price(String o_km_price) {
		this.o_km_price = o_km_price;
	}

	/**
	 * No conversion happens here: a value set as "116.40" comes back as the same String object.
	 */
	public String getO_start_lng() {
		return o_start_lng;
	}

	public void setO_start_lng(String o_start_lng) {
		this.o_start_lng = o_start_lng;
	}

	public String getO_start_lat() {
		return o_start_lat;
	}

	public void setO_start_lat(String o_start_lat) {
		this.o_start_lat = o_start_lat;
	}

	public String getO_end_lng() {
		return o_end_lng;
	}

	public void setO_end_lng(String o_end_lng) {
		this.o_end_lng = o_end_lng;
	}

	public String getO_end_lat() {
		return o_end_lat;
	}

	public void setO_end_lat(String o_end_lat) {
		this.o_end_lat = o_end_lat;
	}

	public String getO_web_money() {
		return o_web_money;
	}

	public void setO_web_money(String o_web_money) {
		this.o_web_money = o_web_money;
	}

	public String getO_driver_subsidies() {
		return o_driver_subsidies;
	}

	public void setO_driver_subsidies(String o_driver_subsidies) {
		this.o_driver_subsidies = o_driver_subsidies;
	}

	public String getO_driver_commission() {
		return o_driver_commission;
	}

	public void setO_driver_commission(String o_driver_commission) {
		this.o_driver_commission = o_driver_commission;
	}

	public String getO_custom() {
		return o_custom;
	}

	public void setO_custom(String o_custom) {
		this.o_custom = o_custom;
	}

	/**
	 * Null only where the 30-argument constructor was used, or null was passed in, and no setter
	 * has run since.
	 */
	public String getO_confirm_money() {
		return o_confirm_money;
	}

	public void setO_confirm_money(String o_confirm_money) {
		this.o_confirm_money = o_confirm_money;
	}

	public int getO_id() {
		return o_id;
	}

	/**
	 * Overwrites the id chosen at construction with no check, so zero or negative values are kept
	 * as given.
	 */
	public void setO_id(int o_id) {
		this.o_id = o_id;
	}

	public String getO_sn() {
		return o_sn;
	}

	public void setO_sn(String o_sn) {
		this.o_sn = o_sn;
	}

	public String getO_tel() {
		return o_tel;
	}

	public void setO_tel(String o_tel) {
		this.o_tel = o_tel;
	}

	public String getO_name() {
		return o_name;
	}

	public void setO_name(String o_name) {
		this.o_name = o_name;
	}

	public String getO_note() {
		return o_note;
	}

	public void setO_note(String o_note) {
		this.o_note = o_note;
	}

	public String getO_time() {
		return o_time;
	}

	public void setO_time(String o_time) {
		this.o_time = o_time;
	}

	public int getO_userid() {
		return o_userid;
	}

	public void setO_userid(int o_userid) {
		this.o_userid = o_userid;
	}

	/**
	 * o_status and o_order_status are separate int fields, and setting one never changes the
	 * other.
	 */
	public int getO_status() {
		return o_status;
	}

	public void setO_status(int o_status) {
		this.o_status = o_status;
	}

	public String getO_price() {
		return o_price;
	}

	public void setO_price(String o_price) {
		this.o_price = o_price;
	}

	public String getO_pay() {
		return o_pay;
	}

	public void setO_pay(String o_pay) {
		this.o_pay = o_pay;
	}

	public int getO_driver_id() {
		return o_driver_id;
	}

	public void setO_driver_id(int o_driver_id) {
		this.o_driver_id = o_driver_id;
	}

	public String getO_start_address() {
		return o_start_address;
	}

	public void setO_start_address(String o_start_address) {
		this.o_start_address = o_start_address;
	}

	public String getO_end_address() {
		return o_end_address;
	}

	public void setO_end_address(String o_end_address) {
		this.o_end_address = o_end_address;
	}

	public String getO_create_time() {
		return o_create_time;
	}

	public void setO_create_time(String o_create_time) {
		this.o_create_time = o_create_time;
	}

	public String getO_km() {
		return o_km;
	}

	public void setO_km(String o_km) {
		this.o_km = o_km;
	}

	public String getO_when() {
		return o_when;
	}

	public void setO_when(String o_when) {
		this.o_when = o_when;
	}

	public int getO_order_status() {
		return o_order_status;
	}

	public void setO_order_status(int o_order_status) {
		this.o_order_status = o_order_status;
	}

	public String getO_other_price() {
		return o_other_price;
	}

	public void setO_other_price(String o_other_price) {
		this.o_other_price = o_other_price;
	}

	public String getO_other_note() {
		return o_other_note;
	}

	public void setO_other_note(String o_other_note) {
		this.o_other_note = o_other_note;
	}

	public String getO_pay_type() {
		return o_pay_type;
	}

	public void setO_pay_type(String o_pay_type) {
		this.o_pay_type = o_pay_type;
	}

	public String getO_total_price() {
		return o_total_price;
	}

	public void setO_total_price(String o_total_price) {
		this.o_total_price = o_total_price;
	}

	/**
	 * A String rather than a boolean, so whatever text is passed is stored as is and compared by
	 * the caller, if at all.
	 */
	public String getO_iscomment() {
		return o_iscomment;
	}

	public void setO_iscomment(String o_iscomment) {
		this.o_iscomment = o_iscomment;
	}

	public String getO_type() {
		return o_type;
	}

	public void setO_type(String o_type) {
		this.o_type = o_type;
	}

	public String getO_cartype() {
		return o_cartype;
	}

	public void setO_cartype(String o_cartype) {
		this.o_cartype = o_cartype;
	}

	public String getO_pay_cate() {
		return o_pay_cate;
	}

	public void setO_pay_cate(String o_pay_cate) {
		this.o_pay_cate = o_pay_cate;
	}

	public String getO_pay_time() {
		return o_pay_time;
	}

	public void setO_pay_time(String o_pay_time) {
		this.o_pay_time = o_pay_time;
	}

	/**
	 * Returns null for objects from the 27- and 40-argument constructors unless setUd_realname has
	 * been called.
	 */
	public String getUd_realname() {
		return ud_realname;
	}

	public void setUd_realname(String ud_realname) {
		this.ud_realname = ud_realname;
	}

	public String getUd_tel() {
		return ud_tel;
	}

	public void setUd_tel(String ud_tel) {
		this.ud_tel = ud_tel;
	}

	public String getUd_number() {
		return ud_number;
	}

	public void setUd_number(String ud_number) {
		this.ud_number = ud_number;
	}

	/**
	 * Returns null for objects from the 27- and 40-argument constructors unless setUd_img has been
	 * called.
	 */
	public String getUd_img() {
		return ud_img;
	}

	public void setUd_img(String ud_img) {
		this.ud_img = ud_img;
	}

	/**
	 * Returns null unless the 40-argument constructor or setUserimg supplied a value.
	 */
	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

}
