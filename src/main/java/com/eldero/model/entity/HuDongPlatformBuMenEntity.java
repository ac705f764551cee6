/*
 * Holds a department id and name, both as strings.
 */
package com.eldero.model.entity;

/**
 * 互动平台部门
 */
public class HuDongPlatformBuMenEntity {
	private String groupId;
	private String groupName;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
