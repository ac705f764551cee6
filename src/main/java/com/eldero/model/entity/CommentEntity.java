/*
 * Holds one comment as five strings. Every value, including the id and the time, is kept as text
 * exactly as set, with no parsing, defaults or checks.
 */
package com.eldero.model.entity;

/**
 * 微博评论
 */
public class CommentEntity {
	private String comment_id;
	/**
	 * The time is an unparsed string, so any ordering by time needs parsing.
	 */
	private String comment_time;
	private String comment_text;
	private String comment_name;
	/**
	 * Stored as a plain string; nothing here checks that it matches another item.
	 */
	private String comment_infoid;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getComment_text() {
		return comment_text;
	}

	public void setComment_text(String comment_text) {
		this.comment_text = comment_text;
	}

	public String getComment_name() {
		return comment_name;
	}

	public void setComment_name(String comment_name) {
		this.comment_name = comment_name;
	}

	public String getComment_infoid() {
		return comment_infoid;
	}

	public void setComment_infoid(String comment_infoid) {
		this.comment_infoid = comment_infoid;
	}
}
