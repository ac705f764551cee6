/*
 * Holds one article comment: author, creation time and text.
 */
package com.eldero.model.entity;

/**
 * 文章评论
 */
public class CommentaryEntity {
	private String userName;
	/**
	 * The time is kept as the text supplied, not parsed.
	 */
	private String createTime;
	private String content;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
