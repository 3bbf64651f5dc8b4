/*
 * Holds one wallet record as a mutable bean with a single all-field constructor, plain getters and
 * setters, and a toString that prints each field. c_money, c_time, c_note and c_transfer_note are
 * Strings stored exactly as given, and the rest are ints, so nothing here parses, limits or checks
 * a value.
 */
package com.drarilin.driver.entity;

public class Wallet {

	/**
	 * Lists all ten fields as name=value pairs inside "Wallet [...]", and an unset String prints
	 * as null.
	 */
	@Override
	public String toString() {
		return "Wallet [c_id=" + c_id + ", c_uid=" + c_uid + ", c_money="
				+ c_money + ", c_time=" + c_time + ", c_status=" + c_status
				+ ", c_note=" + c_note + ", c_type=" + c_type
				+ ", c_transfer=" + c_transfer + ", c_transfer_note="
				+ c_transfer_note + ", c_bank_type=" + c_bank_type + "]";
	}

	/**
	 * The only constructor, so every Wallet needs all ten values at once. c_money and c_time are
	 * adjacent String parameters, so swapping them still compiles.
	 */
	public Wallet(int c_id, int c_uid, String c_money, String c_time,
			int c_status, String c_note, int c_type, int c_transfer,
			String c_transfer_note, int c_bank_type) {
		super();
		this.c_id = c_id;
		this.c_uid = c_uid;
		this.c_money = c_money;
		this.c_time = c_time;
		this.c_status = c_status;
		this.c_note = c_note;
		this.c_type = c_type;
		this.c_transfer = c_transfer;
		this.c_transfer_note = c_transfer_note;
		this.c_bank_type = c_bank_type;
	}

	private int c_id;
	private int c_uid;
	/**
	 * Kept as a String; a value such as "100.00" is stored and returned unchanged.
	 */
	private String c_money;
	private String c_time;
	private int c_status;
	private String c_note;
	private int c_type;
	private int c_transfer;
	private String c_transfer_note;
	private int c_bank_type;

	public int getC_id() {
		return c_id;
	}

	public void setC_id(int c_id) {
		this.c_id = c_id;
	}

	public int getC_uid() {
		return c_uid;
	}

	public void setC_uid(int c_uid) {
		this.c_uid = c_uid;
	}

	public String getC_money() {
		return c_money;
	}

	public void setC_money(String c_money) {
		this.c_money = c_money;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public int getC_status() {
		return c_status;
	}

	public void setC_status(int c_status) {
		this.c_status = c_status;
	}

	public String getC_note() {
		return c_note;
	}

	public void setC_note(String c_note) {
		this.c_note = c_note;
	}

	public int getC_type() {
		return c_type;
	}

	public void setC_type(int c_type) {
		this.c_type = c_type;
	}

	public int getC_transfer() {
		return c_transfer;
	}

	public void setC_transfer(int c_transfer) {
		this.c_transfer = c_transfer;
	}

	public String getC_transfer_note() {
		return c_transfer_note;
	}

	public void setC_transfer_note(String c_transfer_note) {
		this.c_transfer_note = c_transfer_note;
	}

	public int getC_bank_type() {
		return c_bank_type;
	}

	/**
	 * Accepts any int; nothing here restricts c_status, c_type, c_transfer or c_bank_type to a set
	 * of values.
	 */
	public void setC_bank_type(int c_bank_type) {
		this.c_bank_type = c_bank_type;
	}

}
