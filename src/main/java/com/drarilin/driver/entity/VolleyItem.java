package com.drarilin.driver.entity;

/**
 * One row of the order and wallet lists, as VolleyListAdapter shows it.
 */
public class VolleyItem {

	private int id;
	private String createTime;
	private String startAddress;
	private String endAddress;
	private int orderStatus;
	private String orderConfirmMoney;
	private String driverPhone;
	private String wallet_time;
	private String wallet_type;
	private String wallet_money;
	private String wallet_status;

	public int getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderConfirmMoney() {
		return orderConfirmMoney;
	}

	public void setOrderConfirmMoney(String orderConfirmMoney) {
		this.orderConfirmMoney = orderConfirmMoney;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getWallet_time() {
		return wallet_time;
	}

	public void setWallet_time(String wallet_time) {
		this.wallet_time = wallet_time;
	}

	public String getWallet_type() {
		return wallet_type;
	}

	public void setWallet_type(String wallet_type) {
		this.wallet_type = wallet_type;
	}

	public String getWallet_money() {
		return wallet_money;
	}

	public void setWallet_money(String wallet_money) {
		this.wallet_money = wallet_money;
	}

	public String getWallet_status() {
		return wallet_status;
	}

	public void setWallet_status(String wallet_status) {
		this.wallet_status = wallet_status;
	}
}
