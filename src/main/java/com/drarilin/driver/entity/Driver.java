/*
 * Holds a driver's account, vehicle and verification data, including vehicle-type name, weight and
 * volume stored beside the driver's own fields. Three constructors fill growing parts of this
 * data. The 18-argument one covers profile and vehicle, the 23-argument one adds sex, goods
 * preference and the first photo of each document, and the 29-argument one adds the remaining
 * document photos. Fields a constructor does not take stay null until their setters run. Every
 * value except ud_id is a String, including score, money, counts and status flags, and nothing
 * here checks or converts them.
 */
package com.drarilin.driver.entity;

public class Driver {
	/**
	 * Basic form: ud_sex, ud_goods, ud_carimg and every licence and identity photo field stay
	 * null. The 17 String parameters are positional, so a swapped pair compiles and stores the
	 * wrong values.
	 */
	public Driver(int ud_id, String ud_name, String ud_img,
			String ud_realname, String ud_number, String ud_color,
			String ud_brand, String ud_score, String ud_freeze_money,
			String ud_status, String ud_count, String ud_money,
			String ud_is_online, String ud_is_check, String ct_name,
			String ct_weight, String ct_volume, String ud_rank) {
		super();
		this.ud_id = ud_id;
		this.ud_name = ud_name;
		this.ud_img = ud_img;
		this.ud_realname = ud_realname;
		this.ud_number = ud_number;
		this.ud_color = ud_color;
		this.ud_brand = ud_brand;
		this.ud_score = ud_score;
		this.ud_freeze_money = ud_freeze_money;
		this.ud_status = ud_status;
		this.ud_count = ud_count;
		this.ud_money = ud_money;
		this.ud_is_online = ud_is_online;
		this.ud_is_check = ud_is_check;
		this.ct_name = ct_name;
		this.ct_weight = ct_weight;
		this.ct_volume = ct_volume;
		this.ud_rank = ud_rank;
	}

	/**
	 * Adds ud_sex, ud_goods, ud_carimg, ud_driver_license and ud_car_license. ud_driver_license_t,
	 * ud_car_license_two to ud_car_license_four and both identity fields stay null. In this form
	 * ud_car_license comes straight after ud_driver_license, but the 29-argument form puts
	 * ud_driver_license_t between them, so moving a call from one form to the other shifts every
	 * later argument by one slot.
	 */
	public Driver(int ud_id, String ud_name, String ud_img,
			String ud_realname, String ud_number, String ud_color,
			String ud_brand, String ud_score, String ud_freeze_money,
			String ud_status, String ud_count, String ud_money,
			String ud_is_online, String ud_is_check, String ct_name,
			String ct_weight, String ct_volume, String ud_rank, String ud_sex,
			String ud_goods, String ud_carimg, String ud_driver_license,
			String ud_car_license) {
		super();
		this.ud_id = ud_id;
		this.ud_name = ud_name;
		this.ud_img = ud_img;
		this.ud_realname = ud_realname;
		this.ud_number = ud_number;
		this.ud_color = ud_color;
		this.ud_brand = ud_brand;
		this.ud_score = ud_score;
		this.ud_freeze_money = ud_freeze_money;
		this.ud_status = ud_status;
		this.ud_count = ud_count;
		this.ud_money = ud_money;
		this.ud_is_online = ud_is_online;
		this.ud_is_check = ud_is_check;
		this.ct_name = ct_name;
		this.ct_weight = ct_weight;
		this.ct_volume = ct_volume;
		this.ud_rank = ud_rank;
		this.ud_sex = ud_sex;
		this.ud_goods = ud_goods;
		this.ud_carimg = ud_carimg;
		this.ud_driver_license = ud_driver_license;
		this.ud_car_license = ud_car_license;
	}

	/**
	 * Full form: sets all 29 fields. Its first 22 parameters match the 23-argument constructor in
	 * the same order. After ud_driver_license it takes ud_driver_license_t, then the four
	 * ud_car_license pages in order, then the two identity fields.
	 */
	public Driver(int ud_id, String ud_name, String ud_img,
			String ud_realname, String ud_number, String ud_color,
			String ud_brand, String ud_score, String ud_freeze_money,
			String ud_status, String ud_count, String ud_money,
			String ud_is_online, String ud_is_check, String ct_name,
			String ct_weight, String ct_volume, String ud_rank, String ud_sex,
			String ud_goods, String ud_carimg, String ud_driver_license,
			String ud_driver_license_t, String ud_car_license,
			String ud_car_license_two, String ud_car_license_three,
			String ud_car_license_four, String ud_identity,
			String ud_identity_two) {
		super();
		this.ud_id = ud_id;
		this.ud_name = ud_name;
		this.ud_img = ud_img;
		this.ud_realname = ud_realname;
		this.ud_number = ud_number;
		this.ud_color = ud_color;
		this.ud_brand = ud_brand;
		this.ud_score = ud_score;
		this.ud_freeze_money = ud_freeze_money;
		this.ud_status = ud_status;
		this.ud_count = ud_count;
		this.ud_money = ud_money;
		this.ud_is_online = ud_is_online;
		this.ud_is_check = ud_is_check;
		this.ct_name = ct_name;
		this.ct_weight = ct_weight;
		this.ct_volume = ct_volume;
		this.ud_rank = ud_rank;
		this.ud_sex = ud_sex;
		this.ud_goods = ud_goods;
		this.ud_carimg = ud_carimg;
		this.ud_driver_license = ud_driver_license;
		this.ud_driver_license_t = ud_driver_license_t;
		this.ud_car_license = ud_car_license;
		this.ud_car_license_two = ud_car_license_two;
		this.ud_car_license_three = ud_car_license_three;
		this.ud_car_license_four = ud_car_license_four;
		this.ud_identity = ud_identity;
		this.ud_identity_two = ud_identity_two;
	}

	/**
	 * Prints all 29 fields in the full constructor's order. Fields that a shorter constructor
	 * skipped and no setter filled print as null.
	 */
	@Override
	public String toString() {
		return "Driver [ud_id=" + ud_id + ", ud_name=" + ud_name + ", ud_img="
				+ ud_img + ", ud_realname=" + ud_realname + ", ud_number="
				+ ud_number + ", ud_color=" + ud_color + ", ud_brand="
				+ ud_brand + ", ud_score=" + ud_score + ", ud_freeze_money="
				+ ud_freeze_money + ", ud_status=" + ud_status + ", ud_count="
				+ ud_count + ", ud_money=" + ud_money + ", ud_is_online="
				+ ud_is_online + ", ud_is_check=" + ud_is_check + ", ct_name="
				+ ct_name + ", ct_weight=" + ct_weight + ", ct_volume="
				+ ct_volume + ", ud_rank=" + ud_rank + ", ud_sex=" + ud_sex
				+ ", ud_goods=" + ud_goods + ", ud_carimg=" + ud_carimg
				+ ", ud_driver_license=" + ud_driver_license
				+ ", ud_driver_license_t=" + ud_driver_license_t
				+ ", ud_car_license=" + ud_car_license
				+ ", ud_car_license_two=" + ud_car_license_two
				+ ", ud_car_license_three=" + ud_car_license_three
				+ ", ud_car_license_four=" + ud_car_license_four
				+ ", ud_identity=" + ud_identity + ", ud_identity_two="
				+ ud_identity_two + "]";
	}

	/**
	 * Returns null when the object came from the 18- or 23-argument constructor and this setter
	 * has not been called.
	 */
	public String getUd_driver_license_t() {
		return ud_driver_license_t;
	}

	public void setUd_driver_license_t(String ud_driver_license_t) {
		this.ud_driver_license_t = ud_driver_license_t;
	}

	/**
	 * Car-licence pages two to four are set only by the 29-argument constructor or by their
	 * setters. Otherwise these getters return null.
	 */
	public String getUd_car_license_two() {
		return ud_car_license_two;
	}

	public void setUd_car_license_two(String ud_car_license_two) {
		this.ud_car_license_two = ud_car_license_two;
	}

	public String getUd_car_license_three() {
		return ud_car_license_three;
	}

	public void setUd_car_license_three(String ud_car_license_three) {
		this.ud_car_license_three = ud_car_license_three;
	}

	public String getUd_car_license_four() {
		return ud_car_license_four;
	}

	public void setUd_car_license_four(String ud_car_license_four) {
		this.ud_car_license_four = ud_car_license_four;
	}

	/**
	 * Both identity photo values follow the same rule: only the full constructor or these setters
	 * fill them.
	 */
	public String getUd_identity() {
		return ud_identity;
	}

	public void setUd_identity(String ud_identity) {
		this.ud_identity = ud_identity;
	}

	public String getUd_identity_two() {
		return ud_identity_two;
	}

	public void setUd_identity_two(String ud_identity_two) {
		this.ud_identity_two = ud_identity_two;
	}

	/**
	 * ud_carimg, ud_driver_license and ud_car_license are filled by the 23- and 29-argument
	 * constructors but not by the 18-argument one.
	 */
	public String getUd_carimg() {
		return ud_carimg;
	}

	public void setUd_carimg(String ud_carimg) {
		this.ud_carimg = ud_carimg;
	}

	public String getUd_driver_license() {
		return ud_driver_license;
	}

	public void setUd_driver_license(String ud_driver_license) {
		this.ud_driver_license = ud_driver_license;
	}

	public String getUd_car_license() {
		return ud_car_license;
	}

	public void setUd_car_license(String ud_car_license) {
		this.ud_car_license = ud_car_license;
	}

	/**
	 * ud_goods and ud_sex follow the same rule as the photo fields above: they stay null after the
	 * 18-argument constructor.
	 */
	public String getUd_goods() {
		return ud_goods;
	}

	public void setUd_goods(String ud_goods) {
		this.ud_goods = ud_goods;
	}

	public String getUd_sex() {
		return ud_sex;
	}

	public void setUd_sex(String ud_sex) {
		this.ud_sex = ud_sex;
	}

	/**
	 * ud_id is the only int field. The class does not override equals or hashCode, so two objects
	 * with the same ud_id are still distinct in sets and maps.
	 */
	public int getUd_id() {
		return ud_id;
	}

	public void setUd_id(int ud_id) {
		this.ud_id = ud_id;
	}

	public String getUd_name() {
		return ud_name;
	}

	public void setUd_name(String ud_name) {
		this.ud_name = ud_name;
	}

	public String getUd_img() {
		return ud_img;
	}

	public void setUd_img(String ud_img) {
		this.ud_img = ud_img;
	}

	public String getUd_realname() {
		return ud_realname;
	}

	public void setUd_realname(String ud_realname) {
		this.ud_realname = ud_realname;
	}

	public String getUd_number() {
		return ud_number;
	}

	public void setUd_number(String ud_number) {
		this.ud_number = ud_number;
	}

	public String getUd_color() {
		return ud_color;
	}

	public void setUd_color(String ud_color) {
		this.ud_color = ud_color;
	}

	public String getUd_brand() {
		return ud_brand;
	}

	public void setUd_brand(String ud_brand) {
		this.ud_brand = ud_brand;
	}

	/**
	 * Score, frozen money, order count and money come back as the stored strings. Code that does
	 * arithmetic on them must parse them and decide how to treat null or non-numeric text.
	 */
	public String getUd_score() {
		return ud_score;
	}

	public void setUd_score(String ud_score) {
		this.ud_score = ud_score;
	}

	public String getUd_freeze_money() {
		return ud_freeze_money;
	}

	public void setUd_freeze_money(String ud_freeze_money) {
		this.ud_freeze_money = ud_freeze_money;
	}

	public String getUd_status() {
		return ud_status;
	}

	public void setUd_status(String ud_status) {
		this.ud_status = ud_status;
	}

	public String getUd_count() {
		return ud_count;
	}

	public void setUd_count(String ud_count) {
		this.ud_count = ud_count;
	}

	public String getUd_money() {
		return ud_money;
	}

	public void setUd_money(String ud_money) {
		this.ud_money = ud_money;
	}

	/**
	 * Online and check states are plain strings and no allowed values are enforced here, so any
	 * comparison depends on what the caller stored.
	 */
	public String getUd_is_online() {
		return ud_is_online;
	}

	public void setUd_is_online(String ud_is_online) {
		this.ud_is_online = ud_is_online;
	}

	public String getUd_is_check() {
		return ud_is_check;
	}

	public void setUd_is_check(String ud_is_check) {
		this.ud_is_check = ud_is_check;
	}

	/**
	 * The ct_ fields share names with Car's fields but are separate strings set only through this
	 * class. Changing a Car object does not change them.
	 */
	public String getCt_name() {
		return ct_name;
	}

	public void setCt_name(String ct_name) {
		this.ct_name = ct_name;
	}

	public String getCt_weight() {
		return ct_weight;
	}

	public void setCt_weight(String ct_weight) {
		this.ct_weight = ct_weight;
	}

	public String getCt_volume() {
		return ct_volume;
	}

	public void setCt_volume(String ct_volume) {
		this.ct_volume = ct_volume;
	}

	public String getUd_rank() {
		return ud_rank;
	}

	public void setUd_rank(String ud_rank) {
		this.ud_rank = ud_rank;
	}

	/**
	 * 司机id
	 */
	private int ud_id;

	/**
	 * 司机账号名称
	 */
	private String ud_name;

	/**
	 * 司机头像
	 */
	private String ud_img;

	/**
	 * 司机真实名字
	 */
	private String ud_realname;

	/**
	 * 司机编号
	 */
	private String ud_number;

	/**
	 * 司机车颜色
	 */
	private String ud_color;

	/**
	 * 车辆品牌
	 */
	private String ud_brand;

	/**
	 * 司机评分
	 */
	private String ud_score;

	/**
	 * 司机冻结资金
	 */
	private String ud_freeze_money;

	/**
	 * 司机状态
	 */
	private String ud_status;

	/**
	 * 司机接单次数
	 */
	private String ud_count;

	/**
	 * 司机工资
	 */
	private String ud_money;

	/**
	 * 司机在线状态
	 */
	private String ud_is_online;

	/**
	 * 司机审核状态
	 */
	private String ud_is_check;

	/**
	 * 汽车名字
	 */
	private String ct_name;

	/**
	 * 汽车载重
	 */
	private String ct_weight;

	/**
	 * 汽车体积
	 */
	private String ct_volume;

	/**
	 * 司机等级
	 */
	private String ud_rank;

	/**
	 * 性别
	 */
	private String ud_sex;
	/**
	 * 偏好货物
	 */
	private String ud_goods;
	/**
	 * 汽车照片
	 */
	private String ud_carimg;
	/**
	 * 驾驶证正面照片
	 */
	private String ud_driver_license;
	/**
	 * 驾驶证反面照片
	 */
	private String ud_driver_license_t;
	/**
	 * 车辆证第一页
	 */
	private String ud_car_license;
	/**
	 * 车辆证第二页
	 */
	private String ud_car_license_two;
	/**
	 * 车辆证第三页
	 */
	private String ud_car_license_three;
	/**
	 * 车辆证第四页
	 */
	private String ud_car_license_four;
	/**
	 * 身份证正面照
	 */
	private String ud_identity;
	/**
	 * 身份证反面照
	 */
	private String ud_identity_two;

}
