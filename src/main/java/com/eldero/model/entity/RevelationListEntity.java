/*
 * Holds one report: an int id, title, content, address, comment, creation time, media paths and
 * audit state.
 */
package com.eldero.model.entity;

/**
 * 爆料
 */
public class RevelationListEntity {
	/**
	 * The id is an int, unlike the string fields.
	 */
	private int id;
	private String title;
	private String content;
	private String address;
	private String comment;
	/**
	 * The creation time is an unparsed string.
	 */
	private String createtime;
	/**
	 * The picture, audio and video paths have setters only.
	 */
	private String picpath;
	private String audiopath;
	private String videopath;
	/**
	 * The audit state is a string.
	 */
	private String audit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public void setAudiopath(String audiopath) {
		this.audiopath = audiopath;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}
}
