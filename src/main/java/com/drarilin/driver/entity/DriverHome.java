/*
 * Bundles the figures for a driver home page: today and yesterday pairs (d- and z-prefixed, per
 * the field comments) for order count, revenue and cancellations, two percentage values, a ZTask,
 * a history HTask and a list of Notice items. Nothing is computed here. Every value, including the
 * percentages, comes through the one constructor or the setters exactly as the caller produced it.
 */
package com.drarilin.driver.entity;

import java.util.List;

/**
 * 司机主页
 */
public class DriverHome {
	/**
	 * 今日的订单量
	 */
	private String dtadayCount;
	/**
	 * 昨日的订单量
	 */
	private String ztadayCount;
	/**
	 * 今日营收
	 */
	private String dtadayMoney;
	/**
	 * 昨日营收
	 */
	private String ztadayMoney;
	/**
	 * 取消订单量
	 *  今日
	 */
	private String dcancel;
	/**
	 * 取消订单量
	 *  昨日
	 */
	private String zcancel;
	/**
	 * 百分比
	 *  今日
	 */
	private double dpercent;
	/**
	 * 百分比
	 *  昨日
	 */
	private double zpercent;
	private ZTask zTask;
	/**
	 * 历史任务
	 */
	private HTask hTask;
	/**
	 * 消息公告
	 */
	private List<Notice> noticeList;
	/**
	 * Builds the text by concatenation, so zTask, hTask and noticeList add their own toString
	 * output, and any that are null print as null instead of throwing.
	 */
	@Override
	public String toString() {
		return "DriverHome [dtadayCount=" + dtadayCount + ", ztadayCount="
				+ ztadayCount + ", dtadayMoney=" + dtadayMoney
				+ ", ztadayMoney=" + ztadayMoney + ", dcancel=" + dcancel
				+ ", zcancel=" + zcancel + ", dpercent=" + dpercent
				+ ", zpercent=" + zpercent + ", zTask=" + zTask + ", hTask="
				+ hTask + ", noticeList=" + noticeList + "]";
	}
	/**
	 * Stores the given list reference itself, not a copy, so later changes the caller makes to
	 * that list show up through getNoticeList.
	 */
	public DriverHome(String dtadayCount, String ztadayCount,
			String dtadayMoney, String ztadayMoney, String dcancel,
			String zcancel, double dpercent, double zpercent, ZTask zTask,
			HTask hTask, List<Notice> noticeList) {
		super();
		this.dtadayCount = dtadayCount;
		this.ztadayCount = ztadayCount;
		this.dtadayMoney = dtadayMoney;
		this.ztadayMoney = ztadayMoney;
		this.dcancel = dcancel;
		this.zcancel = zcancel;
		this.dpercent = dpercent;
		this.zpercent = zpercent;
		this.zTask = zTask;
		this.hTask = hTask;
		this.noticeList = noticeList;
	}
	public String getDtadayCount() {
		return dtadayCount;
	}
	public void setDtadayCount(String dtadayCount) {
		this.dtadayCount = dtadayCount;
	}
	public String getZtadayCount() {
		return ztadayCount;
	}
	public void setZtadayCount(String ztadayCount) {
		this.ztadayCount = ztadayCount;
	}
	public String getDtadayMoney() {
		return dtadayMoney;
	}
	public void setDtadayMoney(String dtadayMoney) {
		this.dtadayMoney = dtadayMoney;
	}
	public String getZtadayMoney() {
		return ztadayMoney;
	}
	public void setZtadayMoney(String ztadayMoney) {
		this.ztadayMoney = ztadayMoney;
	}
	public String getDcancel() {
		return dcancel;
	}
	public void setDcancel(String dcancel) {
		this.dcancel = dcancel;
	}
	public String getZcancel() {
		return zcancel;
	}
	public void setZcancel(String zcancel) {
		this.zcancel = zcancel;
	}
	/**
	 * The percentages are doubles while the counts and money are strings. This class does not
	 * derive one from the other, so the caller must keep them consistent.
	 */
	public double getDpercent() {
		return dpercent;
	}
	public void setDpercent(double dpercent) {
		this.dpercent = dpercent;
	}
	public double getZpercent() {
		return zpercent;
	}
	public void setZpercent(double zpercent) {
		this.zpercent = zpercent;
	}
	public ZTask getzTask() {
		return zTask;
	}
	public void setzTask(ZTask zTask) {
		this.zTask = zTask;
	}
	public HTask gethTask() {
		return hTask;
	}
	public void sethTask(HTask hTask) {
		this.hTask = hTask;
	}
	public List<Notice> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<Notice> noticeList) {
		this.noticeList = noticeList;
	}
	
}
