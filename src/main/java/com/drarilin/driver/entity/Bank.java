/*
 * Holds one bank row for a driver, keyed by db_id and linked to the driver by driverid, with
 * Alipay payout details, bank-card details or both, plus a status string. Which payout fields are
 * filled depends on the constructor used. Fields a constructor skips stay null until a setter
 * fills them, and toString prints every field, so unset ones appear as null.
 */
package com.drarilin.driver.entity;

/**
 * 银行卡
 */
public class Bank {
	/**
	 * Alipay-only form: db_bank_number, db_bank_realname and db_bank_openbank stay null. All
	 * parameters after driverid are Strings, so swapping two of them still compiles and stores the
	 * values in the wrong fields.
	 */
	public Bank(int db_id, int driverid, String db_alipay_account, String db_alipay_realname, String db_status) {
		super();
		this.db_id = db_id;
		this.driverid = driverid;
		this.db_alipay_account = db_alipay_account;
		this.db_alipay_realname = db_alipay_realname;
		this.db_status = db_status;
	}
	/**
	 * Bank-card-only form: db_alipay_account and db_alipay_realname stay null, so code that reads
	 * them must handle null.
	 */
	public Bank(int db_id, int driverid, String db_bank_number,
			String db_bank_realname, String db_bank_openbank, String db_status) {
		super();
		this.db_id = db_id;
		this.driverid = driverid;
		this.db_bank_number = db_bank_number;
		this.db_bank_realname = db_bank_realname;
		this.db_bank_openbank = db_bank_openbank;
		this.db_status = db_status;
	}
	/**
	 * Sets every field. The Alipay pair comes before the three bank-card values and db_status is
	 * last, which is the two partial constructors' parameter lists joined in that order.
	 */
	public Bank(int db_id, int driverid, String db_alipay_account,
			String db_alipay_realname, String db_bank_number,
			String db_bank_realname, String db_bank_openbank, String db_status) {
		super();
		this.db_id = db_id;
		this.driverid = driverid;
		this.db_alipay_account = db_alipay_account;
		this.db_alipay_realname = db_alipay_realname;
		this.db_bank_number = db_bank_number;
		this.db_bank_realname = db_bank_realname;
		this.db_bank_openbank = db_bank_openbank;
		this.db_status = db_status;
	}
	/**
	 * Lists all eight fields in declaration order whichever constructor built the object, so the
	 * payout fields a partial constructor skipped print as null.
	 */
	@Override
	public String toString() {
		return "Bank [db_id=" + db_id + ", driverid=" + driverid
				+ ", db_alipay_account=" + db_alipay_account
				+ ", db_alipay_realname=" + db_alipay_realname
				+ ", db_bank_number=" + db_bank_number + ", db_bank_realname="
				+ db_bank_realname + ", db_bank_openbank=" + db_bank_openbank
				+ ", db_status=" + db_status + "]";
	}
	public int getDriverid() {
		return driverid;
	}
	public void setDriverid(int driverid) {
		this.driverid = driverid;
	}
	public int getDb_id() {
		return db_id;
	}
	public void setDb_id(int db_id) {
		this.db_id = db_id;
	}
	public String getDb_alipay_account() {
		return db_alipay_account;
	}
	public void setDb_alipay_account(String db_alipay_account) {
		this.db_alipay_account = db_alipay_account;
	}
	public String getDb_alipay_realname() {
		return db_alipay_realname;
	}
	public void setDb_alipay_realname(String db_alipay_realname) {
		this.db_alipay_realname = db_alipay_realname;
	}
	public String getDb_bank_number() {
		return db_bank_number;
	}
	public void setDb_bank_number(String db_bank_number) {
		this.db_bank_number = db_bank_number;
	}
	public String getDb_bank_realname() {
		return db_bank_realname;
	}
	public void setDb_bank_realname(String db_bank_realname) {
		this.db_bank_realname = db_bank_realname;
	}
	public String getDb_bank_openbank() {
		return db_bank_openbank;
	}
	public void setDb_bank_openbank(String db_bank_openbank) {
		this.db_bank_openbank = db_bank_openbank;
	}
	public String getDb_status() {
		return db_status;
	}
	public void setDb_status(String db_status) {
		this.db_status = db_status;
	}
	/**
	 * bank表->db_id 主键id
	 */
	public int db_id;
	/**
	 * bank表->driverid 司机编号
	 */
	public int driverid;
	/**
	 * bank表->db_alipay_account 支付宝账号
	 */
	private String db_alipay_account;
	/**
	 * bank表->db_alipay_realname 支付宝实名
	 */
	private String db_alipay_realname;
	/**
	 * bank表->db_bank_number 银行卡号
	 */
	private String db_bank_number;
	/**
	 * bank表->db_bank_realname 银行实名
	 */
	private String db_bank_realname;
	/**
	 * bank表->db_bank_openbank 开户银行
	 */
	private String db_bank_openbank;
	/**
	 * bank表->db_status 状态
	 */
	private String db_status;
}
