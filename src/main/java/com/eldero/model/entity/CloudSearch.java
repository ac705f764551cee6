/*
 * Holds one map marker: a title and a position.
 */
package com.eldero.model.entity;

/**
 * 地图标注
 */
public class CloudSearch {
	private String title;
	/**
	 * Coordinates are stored as float, not double.
	 */
	private float longitude;
	private float latitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
}
