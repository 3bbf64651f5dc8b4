/*
 * Holds one history-task summary: start and end address, a distance kept as the string o_km, and
 * the int o_id. The single constructor sets all four together.
 */
package com.drarilin.driver.entity;

/**
 * 历史任务
 */
public class HTask {
	private String o_start_address;
	private String o_end_address;
	private String o_km;
	private int o_id;
	@Override
	public String toString() {
		return "HTask [o_start_address=" + o_start_address
				+ ", o_end_address=" + o_end_address + ", o_km=" + o_km
				+ ", o_id=" + o_id + "]";
	}
	/**
	 * Parameters go start address, end address, distance, then id. The first three are all
	 * Strings, so swapping them still compiles.
	 */
	public HTask(String o_start_address, String o_end_address, String o_km,
			int o_id) {
		super();
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_km = o_km;
		this.o_id = o_id;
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
	public String getO_km() {
		return o_km;
	}
	public void setO_km(String o_km) {
		this.o_km = o_km;
	}
	public int getO_id() {
		return o_id;
	}
	public void setO_id(int o_id) {
		this.o_id = o_id;
	}
	
}
