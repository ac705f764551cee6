/*
 * Keeps the comment form's name field in step with the anonymous box: checking it fills in the
 * fixed label and locks the field, and unchecking it clears and unlocks the field.
 */
package com.eldero.android.base.jmportal.activity;

import android.widget.CompoundButton;

/**
 * 匿名：选中时用户名为"匿名"且不可编辑
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

	private ContentCommentary activity;

	AnonymousCheckListener(ContentCommentary activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.userNameEdit.setText(checked ? "匿名" : "");
		activity.userNameEdit.setEnabled(!checked);
	}
}
