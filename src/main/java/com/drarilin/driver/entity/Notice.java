package com.drarilin.driver.entity;

/**
 * 消息公告
 */
public class Notice {

	private String n_id;
	private String n_content;
	private String n_time;
	private String n_status;

	public Notice(String n_id, String n_content, String n_time, String n_status) {
		super();
		this.n_id = n_id;
		this.n_content = n_content;
		this.n_time = n_time;
		this.n_status = n_status;
	}

	@Override
	public String toString() {
		return "Notice [n_id=" + n_id + ", n_content=" + n_content
				+ ", n_time=" + n_time + ", n_status=" + n_status + "]";
	}

	public String getN_content() {
		return n_content;
	}
}
