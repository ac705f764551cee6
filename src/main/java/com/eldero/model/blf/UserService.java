/*
 * Keeps the login name and password in the "weimenhu" preferences; a stored non-empty password is
 * what counts as logged in, and logging out removes only the password before opening the login
 * screen.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldero.android.base.jmportal.activity.Login;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService {

	static final String USER_NAME = "userName";
	static final String PWD = "userPassword";
	private SharedPreferences preferences;
	private Context context;

	public UserService(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}
	
	public void loginOut(){
		// The user name is kept; only isLogin's answer changes.
		preferences.edit().remove(PWD).commit();
		context.startActivity(new Intent(context,Login.class));
	}
	
	/**
	 * 保存用户名密码
	 */
	public void saveUserInfo(JSONObject jsonObject) {
		// If either key is missing, getString throws before commit, so nothing from this call is
		// stored.
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(USER_NAME, jsonObject.getString("loginid"));
			editor.putString(PWD, jsonObject.getString("userpassword"));
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户名密码
	 */
	public String getUserName(){
		String userName = preferences.getString(USER_NAME, "");;
		return userName;
	}
	
	public String getUserPwd(){
		String userPwd = preferences.getString(PWD, "");;
		return userPwd;
	}
	
	public boolean isLogin() {
		// Empty string is the default when no password was saved, so a fresh install reads as
		// logged out.
		return TextUtils.isEmpty(getUserPwd()) ? false : true;
	}
}
