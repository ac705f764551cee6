/*
 * Holds one search hit. titleId and titleText have no setters, so no method in this class assigns
 * them.
 */
package com.eldero.model.entity;

/**
 * 搜索结果（按接口字段名解析）
 */
public class SearchEntity {
	/**
	 * titleId also has no getter.
	 */
	private String titleId;
	private String titleText;
	private String resourceId;
	private String time;
	private String url;

	public String getTitleText() {
		return titleText;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
