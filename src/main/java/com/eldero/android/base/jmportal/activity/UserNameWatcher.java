/*
 * Text watcher for the comment user name field; its callbacks do nothing, and SendCommentTask
 * reads and trims the name itself when sending.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户名输入：名字按原样提交
 */
class UserNameWatcher implements TextWatcher {

	UserNameWatcher(ContentCommentary activity) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
	}
}
