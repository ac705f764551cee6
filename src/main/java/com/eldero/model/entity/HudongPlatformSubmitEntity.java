/*
 * Holds the reply to a submission: result, message, number and query code.
 */
package com.eldero.model.entity;

/**
 * 互动平台提交结果
 */
public class HudongPlatformSubmitEntity {
	/**
	 * The result is kept as a string, so callers test its text value.
	 */
	private String submitResult;
	private String submitMessage;
	private String submitTransactno;
	private String submitQuerycode;

	public String getSubmitResult() {
		return submitResult;
	}

	public void setSubmitResult(String submitResult) {
		this.submitResult = submitResult;
	}

	public void setSubmitMessage(String submitMessage) {
		this.submitMessage = submitMessage;
	}

	public String getSubmitTransactno() {
		return submitTransactno;
	}

	public void setSubmitTransactno(String submitTransactno) {
		this.submitTransactno = submitTransactno;
	}

	public String getSubmitQuerycode() {
		return submitQuerycode;
	}

	public void setSubmitQuerycode(String submitQuerycode) {
		this.submitQuerycode = submitQuerycode;
	}
}
