/*
 * Watches the comment text box: after each change the whole text is copied into the form's draft
 * field, and the counter shows its length in chars, so five Chinese characters show as 5.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评论内容输入：显示已输入的字数，保存草稿
 */
class ContentWatcher implements TextWatcher {

	private ContentCommentary activity;

	ContentWatcher(ContentCommentary activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.draft = s.toString();
		activity.changeNumView.setText(String.valueOf(s.length()));
	}
}
