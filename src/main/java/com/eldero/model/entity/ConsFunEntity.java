/*
 * Holds one feature switch: a resource type and its state.
 */
package com.eldero.model.entity;

/**
 * 站点功能开关（按接口字段名解析）
 */
public class ConsFunEntity {
	private String resourceType;
	/**
	 * The state is a string; callers compare its text.
	 */
	private String state;

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
