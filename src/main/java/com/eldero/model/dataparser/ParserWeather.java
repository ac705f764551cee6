/*
 * Turns JSON text into weather objects by reading the nested "weatherinfo" object:
 * parserWeatherJson fills a multi-day CityWeather and parserCurrentWeatherJson fills a
 * CurrentWeather. The two methods share no state and can be called in any order. Each returns a
 * newly created object, never null. Each also catches JSONException and only prints it, so a
 * caller cannot tell a failed parse from a sparse one.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserWeather {

	public CityWeather parserWeatherJson(String html) {
		CityWeather cityWeather=new CityWeather();
		try {
			// The equals call comes first and accepts null. For null or "" the block is skipped
			// and the CityWeather is returned with no setter called.
			if(!"".equals(html)&& html!=null){
				JSONObject jb=new JSONObject(html);
				// org.json's getJSONObject and getString throw JSONException when a key is absent.
				// A missing key stops the copying at that point, and the fields already set stay
				// set.
				JSONObject jBody=jb.getJSONObject("weatherinfo");
				cityWeather.setC_Name(jBody.getString("city"));
				cityWeather.setC_Day(jBody.getString("date_y"));
				cityWeather.setC_Week(jBody.getString("week"));
				cityWeather.setC_Temp_today(jBody.getString("temp1"));
				cityWeather.setC_Temp_2(jBody.getString("temp2"));
				cityWeather.setC_Temp_3(jBody.getString("temp3"));
				cityWeather.setC_Temp_4(jBody.getString("temp4"));
				cityWeather.setC_Temp_5(jBody.getString("temp5"));
				cityWeather.setC_Temp_6(jBody.getString("temp6"));
				cityWeather.setC_Weather_today(jBody.getString("weather1"));
				cityWeather.setC_Weather_2(jBody.getString("weather2"));
				cityWeather.setC_Weather_3(jBody.getString("weather3"));
				cityWeather.setC_Weather_4(jBody.getString("weather4"));
				cityWeather.setC_Weather_5(jBody.getString("weather5"));
				cityWeather.setC_Weather_6(jBody.getString("weather6"));
				cityWeather.setC_wind_today(jBody.getString("wind1"));
				cityWeather.setC_wind_2(jBody.getString("wind2"));
				cityWeather.setC_wind_3(jBody.getString("wind3"));
				cityWeather.setC_wind_4(jBody.getString("wind4"));
				cityWeather.setC_wind_5(jBody.getString("wind5"));
				cityWeather.setC_wind_6(jBody.getString("wind6"));
				cityWeather.setC_img_today(jBody.getString("img1"));
				// Day slots 2 to 6 read the odd-numbered keys img3 through img11, not img2 through
				// img6.
				cityWeather.setC_img_2(jBody.getString("img3"));
				cityWeather.setC_img_3(jBody.getString("img5"));
				cityWeather.setC_img_4(jBody.getString("img7"));
				cityWeather.setC_img_5(jBody.getString("img9"));
				cityWeather.setC_img_6(jBody.getString("img11"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityWeather;
	}
	
	public CurrentWeather parserCurrentWeatherJson(String html) {
		CurrentWeather currentWeather=new CurrentWeather();
		try {
			// Same null and empty guard as above; for those inputs the CurrentWeather comes back
			// untouched.
			if(!"".equals(html)&& html!=null){
				JSONObject jb=new JSONObject(html);
				JSONObject jBody=jb.getJSONObject("weatherinfo");
				currentWeather.setTemp(jBody.getString("temp"));
				currentWeather.setPrintTime(jBody.getString("time"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentWeather;
	}
}
