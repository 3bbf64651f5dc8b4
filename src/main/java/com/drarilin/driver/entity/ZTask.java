/*
 * Holds four values whose names match the Order fields o_start_address, o_end_address, o_km and
 * o_id in a small mutable bean. The one constructor sets all four, the setters replace them one at
 * a time, and toString prints them in declaration order.
 */
package com.drarilin.driver.entity;

public class ZTask {
	
	private String o_start_address;
	private String o_end_address;
	private String o_km;
	private int o_id;


	/**
	 * o_km stays a String here, so no distance arithmetic happens.
	 */
	public ZTask(String o_start_address, String o_end_address, String o_km,
			int o_id) {
		super();
		this.o_start_address = o_start_address;
		this.o_end_address = o_end_address;
		this.o_km = o_km;
		this.o_id = o_id;
	}
	
	

	@Override
	public String toString() {
		return "ZTask [o_start_address=" + o_start_address
				+ ", o_end_address=" + o_end_address + ", o_km=" + o_km
				+ ", o_id=" + o_id + "]";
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
