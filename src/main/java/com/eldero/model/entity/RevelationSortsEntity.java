/*
 * Holds a category id and group name. groupname has no setter, so no method in this class assigns
 * it.
 */
package com.eldero.model.entity;

/**
 * 爆料分类（按接口字段名解析）
 */
public class RevelationSortsEntity {
	private int id;
	private String groupname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupname() {
		return groupname;
	}
}
