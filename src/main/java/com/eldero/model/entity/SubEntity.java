/*
 * Plain data holder for one subscribable column, with private fields matched to the reply's keys
 * by name. Fields that have no setter here, such as resourceName and hudongType, can only be
 * filled by a parser that writes fields directly, as Gson does. The sub flag is false until setSub
 * is called.
 */
package com.eldero.model.entity;

/**
 * 可订阅的栏目（按接口字段名解析）
 */
public class SubEntity {
	private int resourceId;
	private String resourceName;
	private String resourceType;
	private String time;
	private String url;
	private String showtype;
	private String hudongType;
	private String infotype;
	/**
	 * Reads through isSub and setSub, following the naming pattern for boolean getters.
	 */
	private boolean sub;
	private String hanSonCate;
	private String resourceCatetype;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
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

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getHudongType() {
		return hudongType;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public boolean isSub() {
		return sub;
	}

	public void setSub(boolean sub) {
		this.sub = sub;
	}

	public void setHanSonCate(String hanSonCate) {
		this.hanSonCate = hanSonCate;
	}
}
