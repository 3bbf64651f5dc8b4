/*
 * Holds one vehicle-type record: an int id, plus a name, load weight and volume kept as strings
 * exactly as given, with no parsing or units handled here.
 */
package com.drarilin.driver.entity;

/**
 * 车辆实体类
 */
public class Car {
	/**
	 * The only constructor sets all four fields. Weight and volume stay strings, so any comparison
	 * or sum must parse them first.
	 */
	public Car(int ct_id, String ct_name, String ct_weight, String ct_volume) {
		super();
		this.ct_id = ct_id;
		this.ct_name = ct_name;
		this.ct_weight = ct_weight;
		this.ct_volume = ct_volume;
	}
	@Override
	public String toString() {
		return "Car [ct_id=" + ct_id + ", ct_name=" + ct_name
				+ ", ct_weight=" + ct_weight + ", ct_volume=" + ct_volume
				+ "]";
	}
	public int getCt_id() {
		return ct_id;
	}
	public void setCt_id(int ct_id) {
		this.ct_id = ct_id;
	}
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
	/**
	 * vh表->ct_id 车辆id
	 */
	private int ct_id;
	/**
	 *  vh表->ct_name  车辆名称
	 */
	private String ct_name;
	/**
	 *  vh表->ct_weight 车辆载重
	 */
	private String ct_weight;
	/**
	 * vh表->ct_volume 车辆体积
	 */
	private String ct_volume;
}
