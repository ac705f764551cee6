/*
 * Holds one push category: id, name, order, public flag, state and a checked flag.
 */
package com.eldero.model.entity;

/**
 * 推送分类
 */
public class PushSortsEntity {
	private String id;
	private String name;
	/**
	 * The order is a string, so numeric sorting needs parsing first.
	 */
	private String orderId;
	private String isPublicSort;
	private String state;
	/**
	 * The only boolean field; it defaults to false.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsPublicSort() {
		return isPublicSort;
	}

	public void setIsPublicSort(String isPublicSort) {
		this.isPublicSort = isPublicSort;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
