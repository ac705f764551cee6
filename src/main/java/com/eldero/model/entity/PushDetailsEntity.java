/*
 * Holds a push message's detail as a serializable object. Text fields start as null. The
 * attachment list starts empty and the read flag starts false.
 */
package com.eldero.model.entity;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 推送详情
 */
public class PushDetailsEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized objects readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String infoId;
	private String infoTitle;
	private String subtext;
	private String infoTime;
	private String infoType;
	private String content;
	private String infoUrl;
	/**
	 * Classification id as stored, spelled "classfication".
	 */
	private String classficationId;
	/**
	 * Starts as an empty list, so a new object has no null attachments. The getter returns this
	 * same list, so changes to it change the entity. The setter replaces the reference and accepts
	 * null.
	 */
	private ArrayList<String> attachment = new ArrayList<String>();
	/**
	 * Defaults to false; callers set it when the detail is read.
	 */
	private boolean readed;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getSubtext() {
		return subtext;
	}

	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getClassficationId() {
		return classficationId;
	}

	public void setClassficationId(String classficationId) {
		this.classficationId = classficationId;
	}

	public ArrayList<String> getAttachment() {
		return attachment;
	}

	public void setAttachment(ArrayList<String> attachment) {
		this.attachment = attachment;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
