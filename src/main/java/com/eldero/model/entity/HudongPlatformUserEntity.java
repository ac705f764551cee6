/*
 * Holds a login reply together with the user's id, login id, name, phone and email.
 */
package com.eldero.model.entity;

/**
 * 互动平台用户
 */
public class HudongPlatformUserEntity {
	/**
	 * The login result sits on the same object as the user data, so one object carries both.
	 */
	private String logResult;
	private String userId;
	/**
	 * Separate from userId; both are strings.
	 */
	private String loginId;
	private String userName;
	private String userPhone;
	private String userEmail;

	public String getLogResult() {
		return logResult;
	}

	public void setLogResult(String logResult) {
		this.logResult = logResult;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
