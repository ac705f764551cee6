/*
 * Holds the current temperature and a print time, both as strings.
 */
package com.eldero.model.entity;

/**
 * 实时天气
 */
public class CurrentWeather {
	private String temp;
	private String printTime;

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}
}
