/*
 * Holds a resource offered for offline download as serializable strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 离线下载栏目
 */
public class OfflineSelectEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized objects readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String cateId;
	private String cateName;
	private String cateImg;
	/**
	 * The only field with a default: "0" until set, so getCateType returns "0" on a new object.
	 */
	private String cateType = "0";
	private String onlyTitle;
	/**
	 * The subscription flags are strings, not booleans.
	 */
	private String resSubscribe;
	private String isSubed;
	/**
	 * Download state and update time have setters only.
	 */
	private String resDownloadState;
	private String resUpdateTime;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateImg() {
		return cateImg;
	}

	public void setCateImg(String cateImg) {
		this.cateImg = cateImg;
	}

	public String getCateType() {
		return cateType;
	}

	public void setCateType(String cateType) {
		this.cateType = cateType;
	}

	public String getOnlyTitle() {
		return onlyTitle;
	}

	public void setOnlyTitle(String onlyTitle) {
		this.onlyTitle = onlyTitle;
	}

	public String getResSubscribe() {
		return resSubscribe;
	}

	public void setResSubscribe(String resSubscribe) {
		this.resSubscribe = resSubscribe;
	}

	public String getIsSubed() {
		return isSubed;
	}

	public void setIsSubed(String isSubed) {
		this.isSubed = isSubed;
	}

	public void setResDownloadState(String resDownloadState) {
		this.resDownloadState = resDownloadState;
	}

	public void setResUpdateTime(String resUpdateTime) {
		this.resUpdateTime = resUpdateTime;
	}
}
