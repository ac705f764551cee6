/*
 * Holds one letter's id, title, state and submit time.
 */
package com.eldero.model.entity;

/**
 * 互动平台信件
 */
public class HuDongPlatformFileEntity {
	private String fileId;
	/**
	 * All four values are strings, including the state and the time.
	 */
	private String fileTitle;
	private String fileState;
	private String fileSubTime;

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public void setFileState(String fileState) {
		this.fileState = fileState;
	}

	public void setFileSubTime(String fileSubTime) {
		this.fileSubTime = fileSubTime;
	}
}
