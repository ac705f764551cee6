/*
 * Sends login, registration and password-change requests through ResponseStringConverter, passing
 * itself as the listener, and routes each answer back by its request code. Each of the three
 * request methods first shows a progress dialog that the user cannot cancel, and both callbacks
 * dismiss it before reporting with a Toast. login keeps the push intent and its "from" extra so
 * that a later onSuccess can choose between the push target and the home tab. An answer counts as
 * accepted when its "return" field equals "true", ignoring case.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HometabActivity;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.platform.util.ResponseListener;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.common.AppState;
import com.eldero.api.url.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService implements ResponseListener {
	/**
	 * The shared callbacks tell register, login and modify answers apart only by these codes, so
	 * the three values must stay distinct.
	 */
	private static final int REGIST_REQ_CODE = 0;
	private static final int LOGIN_REQ_CODE = 1;
	private static final int MODIFY_REQ_CODE = 2;
	private Activity context;
	/**
	 * Holds only the most recently shown dialog, and dismissDialog closes only this one.
	 */
	private ProgressDialog dialog;
	private Intent pushIntent;
	private String from;

	public LoginService(Activity context) {
		this.context = context;
	}

	public void login(String userName, String passWord, Intent pushIntent) {
		this.pushIntent = pushIntent;
		// Each call takes from its own intent; without one it is no push login.
		from = pushIntent != null ? pushIntent.getStringExtra("from") : null;
		showDialog("正在登录...");
		String url = ApiUrls.getInstance().getLoginUrl(userName, passWord);
		ResponseStringConverter.request(url, LOGIN_REQ_CODE, this);
	}

	public void regist(String userName, String passWord) {
		showDialog("正在注册...");
		String url = ApiUrls.getInstance().getSimpleRegisterUrl(userName, passWord);
		ResponseStringConverter.request(url, REGIST_REQ_CODE, this);
	}

	public void showDialog(String str) {
		// The fourth argument makes the dialog indeterminate and the fifth makes it
		// non-cancelable, so only dismissDialog removes it.
		dialog = ProgressDialog.show(context, null, str, false, false);

	}

	public void dismissDialog() {
		// The guard lets dismissDialog run twice, which happens when onSuccess falls back to
		// onFail after a parse error.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Bundle result, int requestCode) {
		dismissDialog();
		// The body is read from the "json_data" key, and trim strips surrounding whitespace before
		// parsing.
		String jsonStr = result.getString("json_data");
		jsonStr = jsonStr.trim();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			UserService service = new UserService(context);
			if (requestCode == REGIST_REQ_CODE) {
				if ("true".equalsIgnoreCase(jsonObject.getString("return"))) {
					service.saveUserInfo(jsonObject);
					Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
					// 注册成功，就结束该界面
					context.finish();
				} else {
					Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == LOGIN_REQ_CODE) {
				if ("true".equalsIgnoreCase(jsonObject.getString("return"))) {
					// 设置标志，下次如果需要登陆，直接跳转处就行
					AppState.needLogin = false;
					service.saveUserInfo(jsonObject);
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					// 从推送消息 点击进入到登录界面
					if ("push".equals(from)) {
						// from is "push" only when this call's pushIntent is non-null.
						PushDetailsEntity entity = (PushDetailsEntity) pushIntent.getSerializableExtra("pushEntity");
						new PushService().tiaoZhuan(context, entity);
					} else { // 登录后进入首页
						context.startActivity(new Intent(context, HometabActivity.class));
					}
					context.finish();
				} else {
					// A refused login shows the server's own "fail" text; if that key is absent,
					// the JSONException path shows the generic failure toast instead.
					Toast.makeText(context, jsonObject.getString("fail"), Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == MODIFY_REQ_CODE) {
				if ("true".equalsIgnoreCase(jsonObject.getString("return"))) {
					Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
					// Unlike the other two success paths, this one does not finish the activity;
					// it calls loginOut on the user service right after the toast.
					service.loginOut();
				}else{
					Toast.makeText(context, jsonObject.getString("fail"), Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			// A malformed body or a missing "return" or "fail" key fails as a failed request does.
			e.printStackTrace();
			onFail(result, requestCode);
		}

	}

	@Override
	public void onFail(Bundle result, int requestCode) {
		dismissDialog();
		if (requestCode == REGIST_REQ_CODE) {
			Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
		} else if (requestCode == LOGIN_REQ_CODE) {
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
		} else if (requestCode == MODIFY_REQ_CODE) {
			Toast.makeText(context, "修改密码失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void modifyPasswd(String username, String oldpassword, String newpassword) {
		showDialog("请求服务器...");
		String url = ApiUrls.getInstance().getChangePasswordUrl(username, oldpassword, newpassword);
		ResponseStringConverter.request(url, MODIFY_REQ_CODE, this);

	}
}
