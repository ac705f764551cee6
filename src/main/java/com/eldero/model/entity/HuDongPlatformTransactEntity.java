/*
 * Holds one letter's detail: id, name, state, content and submit date.
 */
package com.eldero.model.entity;

/**
 * 互动平台信件详情
 */
public class HuDongPlatformTransactEntity {
	private String transactid;
	private String transactname;
	/**
	 * The state and the date are plain strings with no parsing.
	 */
	private String state;
	private String content;
	private String submitdate;

	public void setTransactid(String transactid) {
		this.transactid = transactid;
	}

	public void setTransactname(String transactname) {
		this.transactname = transactname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}
}
