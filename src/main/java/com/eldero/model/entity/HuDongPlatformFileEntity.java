package com.eldero.model.entity;

/**
 * 互动平台信件
 */
public class HuDongPlatformFileEntity {
	private String fileId;
	private String fileTitle;
	private String fileState;
	private String fileSubTime;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getFileState() {
		return fileState;
	}

	public void setFileState(String fileState) {
		this.fileState = fileState;
	}

	public String getFileSubTime() {
		return fileSubTime;
	}

	public void setFileSubTime(String fileSubTime) {
		this.fileSubTime = fileSubTime;
	}
}
