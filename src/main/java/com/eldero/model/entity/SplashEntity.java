/*
 * Holds one splash image reference and its title as strings.
 */
package com.eldero.model.entity;

/**
 * 引导图
 */
public class SplashEntity {
	private String infoImg;
	private String infoTitle;

	public String getInfoImg() {
		return infoImg;
	}

	public void setInfoImg(String infoImg) {
		this.infoImg = infoImg;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
}
