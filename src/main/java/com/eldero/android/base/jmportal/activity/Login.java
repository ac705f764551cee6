/*
 * Login form in which three buttons share one click handler: login, register and change password
 * all read the trimmed user and password fields and pass them to LoginService. Login also passes
 * this activity's intent, so whatever started the page reaches the service. An empty user or
 * password stops every action at a toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.ButtonClickListener;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.LoginService;

/**
 * 登录：登录、注册、修改密码（由 LoginService 提交）；从推送进入时登录后打开推送内容
 */
public class Login extends BaseActivity implements View.OnClickListener {

	private EditText userEdit, passwordEdit, newPasswordEdit;
	private LoginService loginService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userEdit = (EditText) findViewById(R.id.login_user);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		newPasswordEdit = (EditText) findViewById(R.id.login_new_password);
		loginService = new LoginService(this);
		findViewById(R.id.back).setOnClickListener(new ButtonClickListener("backfinsh", this, null));
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.register_button).setOnClickListener(this);
		findViewById(R.id.change_button).setOnClickListener(this);
	}

	public void onClick(View v) {
		String user = userEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The check covers all three buttons, so changing the password also needs the current
		// password. The new password itself is not checked for emptiness.
		if (user.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (v.getId() == R.id.login_button) {
			loginService.login(user, password, getIntent());
		} else if (v.getId() == R.id.register_button) {
			loginService.regist(user, password);
		} else {
			loginService.modifyPasswd(user, password, newPasswordEdit.getText().toString().trim());
		}
	}
}
