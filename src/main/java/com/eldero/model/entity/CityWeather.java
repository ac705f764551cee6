/*
 * Holds a city's forecast as plain strings, in six parallel groups of fields. Each group
 * (temperature, weather, wind, image) has a today slot followed by slots 2 to 6, so the class
 * stores exactly six days. Nothing is parsed or checked, and values are stored as given. Only some
 * fields have getters.
 */
package com.eldero.model.entity;

/**
 * 城市天气预报
 */
public class CityWeather {
	/**
	 * City name as supplied.
	 */
	private String c_Name;
	/**
	 * Day and week are kept as separate strings; nothing links them to the numbered slots.
	 */
	private String c_Day;
	private String c_Week;
	/**
	 * Temperature for today, then slots 2 to 6 for the days that follow in the same order.
	 */
	private String c_Temp_today;
	private String c_Temp_2;
	private String c_Temp_3;
	private String c_Temp_4;
	private String c_Temp_5;
	private String c_Temp_6;
	/**
	 * Weather text uses the same numbering as the temperatures, so slot 3 in each group describes
	 * the same day.
	 */
	private String c_Weather_today;
	private String c_Weather_2;
	private String c_Weather_3;
	private String c_Weather_4;
	private String c_Weather_5;
	private String c_Weather_6;
	/**
	 * Wind for the same six slots.
	 */
	private String c_wind_today;
	private String c_wind_2;
	private String c_wind_3;
	private String c_wind_4;
	private String c_wind_5;
	private String c_wind_6;
	/**
	 * Image reference for each of the six slots, kept as a string.
	 */
	private String c_img_today;
	private String c_img_2;
	private String c_img_3;
	private String c_img_4;
	private String c_img_5;
	private String c_img_6;

	public String getC_Name() {
		return c_Name;
	}

	public void setC_Name(String c_Name) {
		this.c_Name = c_Name;
	}

	public String getC_Day() {
		return c_Day;
	}

	public void setC_Day(String c_Day) {
		this.c_Day = c_Day;
	}

	public void setC_Week(String c_Week) {
		this.c_Week = c_Week;
	}

	public String getC_Temp_today() {
		return c_Temp_today;
	}

	public void setC_Temp_today(String c_Temp_today) {
		this.c_Temp_today = c_Temp_today;
	}

	public void setC_Temp_2(String c_Temp_2) {
		this.c_Temp_2 = c_Temp_2;
	}

	public void setC_Temp_3(String c_Temp_3) {
		this.c_Temp_3 = c_Temp_3;
	}

	public void setC_Temp_4(String c_Temp_4) {
		this.c_Temp_4 = c_Temp_4;
	}

	public void setC_Temp_5(String c_Temp_5) {
		this.c_Temp_5 = c_Temp_5;
	}

	public void setC_Temp_6(String c_Temp_6) {
		this.c_Temp_6 = c_Temp_6;
	}

	public void setC_Weather_today(String c_Weather_today) {
		this.c_Weather_today = c_Weather_today;
	}

	public String getC_Weather_2() {
		return c_Weather_2;
	}

	public void setC_Weather_2(String c_Weather_2) {
		this.c_Weather_2 = c_Weather_2;
	}

	public void setC_Weather_3(String c_Weather_3) {
		this.c_Weather_3 = c_Weather_3;
	}

	public void setC_Weather_4(String c_Weather_4) {
		this.c_Weather_4 = c_Weather_4;
	}

	public void setC_Weather_5(String c_Weather_5) {
		this.c_Weather_5 = c_Weather_5;
	}

	public void setC_Weather_6(String c_Weather_6) {
		this.c_Weather_6 = c_Weather_6;
	}

	public void setC_wind_today(String c_wind_today) {
		this.c_wind_today = c_wind_today;
	}

	public void setC_wind_2(String c_wind_2) {
		this.c_wind_2 = c_wind_2;
	}

	public void setC_wind_3(String c_wind_3) {
		this.c_wind_3 = c_wind_3;
	}

	public void setC_wind_4(String c_wind_4) {
		this.c_wind_4 = c_wind_4;
	}

	public void setC_wind_5(String c_wind_5) {
		this.c_wind_5 = c_wind_5;
	}

	public void setC_wind_6(String c_wind_6) {
		this.c_wind_6 = c_wind_6;
	}

	public void setC_img_today(String c_img_today) {
		this.c_img_today = c_img_today;
	}

	public void setC_img_2(String c_img_2) {
		this.c_img_2 = c_img_2;
	}

	public void setC_img_3(String c_img_3) {
		this.c_img_3 = c_img_3;
	}

	public void setC_img_4(String c_img_4) {
		this.c_img_4 = c_img_4;
	}

	public void setC_img_5(String c_img_5) {
		this.c_img_5 = c_img_5;
	}

	public void setC_img_6(String c_img_6) {
		this.c_img_6 = c_img_6;
	}
}
