/*
 * Holds one push list row: ids, text fields, a time, a type and a list of image URLs. It is
 * serializable with a fixed version id.
 */
package com.eldero.model.entity;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 推送列表项
 */
public class PushListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String infoId;
	private String source;
	private String infoTitle;
	private String subText;
	/**
	 * The content text has a setter only.
	 */
	private String contentText;
	private String infoUrl;
	/**
	 * Named infotime with a lower-case t here, while PushDetailsEntity uses infoTime.
	 */
	private String infotime;
	private String infoType;
	/**
	 * Starts empty. The getter returns the live list, and the setter replaces it, null included.
	 */
	private ArrayList<String> imgUrls = new ArrayList<String>();

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getInfotime() {
		return infotime;
	}

	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
