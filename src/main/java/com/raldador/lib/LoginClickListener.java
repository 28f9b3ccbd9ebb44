/*
 * Checks the login form and, when it passes, posts a LoginRecord to the SNS URL and locks the
 * buttons until LoginMessageHandler restores them. The checks run in order, and the first one that
 * fails shows a toast and returns.
 */
package com.raldador.lib;

import android.view.View;
import android.widget.Toast;

import com.raldador.lib.userrecord.LoginRecord;
import com.raldador.lib.userrecord.RecordSender;
import com.raldador.lib.util.CommUtils;

import java.util.regex.Pattern;

/**
 * 界面上确定按钮的事件监听器。
 * 用来监听用户点击确定按钮的时候的事件。
 *
 * @ClassName LoginClickListener
 */
class LoginClickListener implements View.OnClickListener {
	final GLibLoginActivity loginActivity;

	LoginClickListener(GLibLoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		// Only the name is trimmed; a password made of spaces counts as non-empty here and then
		// fails the punctuation check below.
		String username = loginActivity.nameInput.getText().toString().trim();
		String password = loginActivity.passwordInput.getText().toString();

		// 用户名和密码不能为空
		if (username.length() <= 0 || password.length() <= 0 ) {
			Toast.makeText(loginActivity.getApplicationContext(), "用户名或密码 不能为空。", Toast.LENGTH_SHORT).show();
			return;
		}

		// 用户名必须是邮箱
		if (!Pattern.compile("[A-Za-z0-9_]+@[A-Za-z0-9_]+\\.[A-Za-z0-9_]+").matcher(username).find()) {
			Toast.makeText(loginActivity.getApplicationContext(), "用户名格式错误，请返回检查。", Toast.LENGTH_SHORT).show();
			return;
		}

		// 密码只能是数字字母和下划线
		if (Pattern.compile("[!@#$%^&\\*()~\\|?><;':\"\\[\\]\\{\\},./+\\ ]+").matcher(password).find()) {
			Toast.makeText(loginActivity.getApplicationContext(), "密码只能包含数字、字母和下划线。", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// 提交登陆的数据
			LoginRecord login = new LoginRecord();
			login.setAccount(username);
			login.setPassword(password);
			RecordSender.postRecord(loginActivity.getString(CommUtils.getResString(loginActivity.getPackageName(), "glib_sns_url")), login, loginActivity);

			// The buttons are disabled only after postRecord returns; if it throws, the catch
			// below leaves them enabled.
			loginActivity.sureButton.setEnabled(false);
			loginActivity.sureButton.setText("登陆中...");

			loginActivity.cancelButton.setEnabled(false);
			loginActivity.registerButton.setEnabled(false);

		} catch (Exception e) {

		}

	}

}
