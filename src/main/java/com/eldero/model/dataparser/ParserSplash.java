/*
 * Reads startup data. parserSplash turns a splash response into up to three guide pages and
 * records the site version. parserState writes feature switches from a state response into
 * SharedPreferences. Both keep some values in static fields for other code to read, and JSON
 * errors reach the caller.
 */
package com.eldero.model.dataparser;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.model.entity.ConsFunEntity;
import com.eldero.model.entity.SplashEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserSplash {

	/**
	 * Holds the preferences passed to the latest parserState call.
	 */
	public static SharedPreferences sharedPreference;
	/**
	 * The last parsed function list; it stays null until a response with a function key is parsed.
	 */
	public static List<ConsFunEntity> funList;
	/**
	 * Site version from the latest splash response, 0 until a response carries siteVersion.
	 */
	public static int numtext = 0;
	public static int booksites = 0;
	public static ArrayList<SplashEntity> parserSplash(String json)
			throws JSONException {
		ArrayList<SplashEntity> list;

		// Null, empty and "{}" all give an empty list without touching the static fields.
		if (json == null || "".equals(json) || "{}".equals(json)) {
			list = new ArrayList<SplashEntity>();
		} else {
			list = new ArrayList<SplashEntity>();
			JSONObject jsonObject = new JSONObject(json);

			if (!jsonObject.isNull("siteVersion")) {
				// The value's text form is parsed, so both 12 and "12" give 12; a non-numeric
				// value throws NumberFormatException.
				numtext = Integer.parseInt(jsonObject.get("siteVersion")
						.toString());
			}

			// Pages are added in the order 1, 2, 3 and only for the pictures present. Each present
			// picture needs its title key, whose Base64 text is decoded using the platform default
			// charset.
			if (!jsonObject.isNull("guidePic1")) {
				SplashEntity se = new SplashEntity();
				se.setInfoImg(jsonObject.getString("guidePic1"));
				se.setInfoTitle(new String(Base64.decode(jsonObject.getString("title1"), Base64.DEFAULT)));
				list.add(se);
			}

			if (!jsonObject.isNull("guidePic2")) {
				SplashEntity se = new SplashEntity();
				se.setInfoImg(jsonObject.getString("guidePic2"));
				se.setInfoTitle(new String(Base64.decode(jsonObject.getString("title2"), Base64.DEFAULT)));
				list.add(se);
			}

			if (!jsonObject.isNull("guidePic3")) {
				SplashEntity se = new SplashEntity();
				se.setInfoImg(jsonObject.getString("guidePic3"));
				se.setInfoTitle(new String(Base64.decode(jsonObject.getString("title3"), Base64.DEFAULT)));
				list.add(se);
			}
		}
		return list;
	}

	public static void parserState(SharedPreferences share, String json)
			throws JSONException {
		sharedPreference = share;
		// Each key below is written and committed on its own, so values handled before an
		// exception are already saved.
		JSONObject jsonObject = new JSONObject(json);

		if (!jsonObject.isNull("weibo")) {
			sharedPreference.edit().putInt("weibo", jsonObject.getInt("weibo"))
					.commit();
		}

		if (!jsonObject.isNull("sendweibo")) {
			sharedPreference.edit()
					.putInt("sendweibo", jsonObject.getInt("sendweibo"))
					.commit();
		}

		if (!jsonObject.isNull("weibotype")) {
			sharedPreference.edit()
					.putInt("weibotype", jsonObject.getInt("weibotype"))
					.commit();
		}


		if (!jsonObject.isNull("jsearch")) {
			sharedPreference.edit()
					.putString("jsearch", jsonObject.getString("jsearch"))
					.commit();
		}
		if (!jsonObject.isNull("booksites")) {
			sharedPreference
					.edit()
					.putInt("booksites", jsonObject.getInt("booksites"))
					.commit();
			// Also kept in a static field, so it can be read without going through the
			// preferences.
			booksites = jsonObject.getInt("booksites");
		}
		if (!jsonObject.isNull("sitename")) {
			sharedPreference
					.edit()
					.putString("sitename", jsonObject.getString("sitename"))
					.commit();
		}

		if (!jsonObject.isNull("function")) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<ConsFunEntity>>() {
			}.getType();
			// Gson maps the function text into a list of ConsFunEntity objects.
			funList = gson.fromJson(jsonObject.getString("function"), type);
			// entries with a negative resource type carry switches for built-in features
			for (int i = 0; i < funList.size(); i++) {
				if (funList.get(i).getResourceType().startsWith("-")) {
					// This runs after the top-level jsearch write, so a "-1" entry's state
					// replaces it.
					if ("-1".equals(funList.get(i).getResourceType())) {
						sharedPreference.edit()
								.putString("jsearch", funList.get(i).getState())
								.commit();
					}

					if ("-2".equals(funList.get(i).getResourceType())) {
						if ("0".equals(funList.get(i).getState())) {
						}
						// For a "-2" entry the state is stored whatever its value.
						sharedPreference
								.edit()
								.putString("newMessage",
										funList.get(i).getState()).commit();
					}

					if ("-3".equals(funList.get(i).getResourceType())) {
						sharedPreference
								.edit()
								.putString("newVoice",
										funList.get(i).getState()).commit();
					}
				}
			}
		}
	}

}
