/*
 * Registration screen. It validates the account, nickname and password, sends a RegRecord to the
 * URL from the glib_sns_url string resource, and locks the form once the request is sent.
 * Validation errors appear as a toast. The server's reply or failure comes back through onFinished
 * or onError and goes to RegisterMessageHandler as a what 1 message with the parsed JSON or a what
 * 2 failure. The back button closes this screen and opens the login screen.
 */
package com.raldador.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.userrecord.RecordSender;
import com.raldador.lib.userrecord.RegRecord;
import com.raldador.lib.util.CommUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GLibRegisterActivity extends Activity implements			  View.OnClickListener, GLibHttpCallback {
	
	EditText nameInput = null;
	EditText passwordInput = null;
	EditText confirmPasswordInput = null;
	EditText nickInput = null;
	
	Button registerButton = null;
	Button backButton = null;
	RadioButton maleRadio = null;
	RadioButton femaleRadio = null;
		
	Handler handler = new RegisterMessageHandler(this);
	
	/**
	 * Returns the message to show, or null once the request has been sent. The checks run in a
	 * fixed order and the first failure wins: missing fields, password mismatch, account not an
	 * e-mail, nickname too long or containing listed characters, password length, then password
	 * containing listed characters.
	 */
	private String checkAndRegister() {
		String error = null;
		String nick = null;
		String name = null;
		String pwd = null;
		String confirmPwd = null;
		int sex = 0;
		name = nameInput.getText().toString().trim();
		nick = nickInput.getText().toString().trim();
		// Passwords are not trimmed, unlike the name and nickname, so leading or trailing spaces
		// take part in the comparison and length checks.
		pwd = passwordInput.getText().toString();
		confirmPwd = confirmPasswordInput.getText().toString();
		// Sex is 1 for male, 2 for female and 0 when neither radio button is checked.
		sex = maleRadio.isChecked() ? 1 : (femaleRadio.isChecked() ? 2 : 0);
		if(name.length() <= 0 || nick.length() <= 0 || pwd.length() <= 0){
			error = "输入信息不全，请返仔细检查。";
		}else if(pwd.equals(confirmPwd) == false){
			error = "两次输入的密码不一致。";
		}else{
			Pattern emailPattern = Pattern.compile("[A-Za-z0-9_]+@[A-Za-z0-9_]+\\.[A-Za-z0-9_]+");
			Matcher  emailMatcher = emailPattern.matcher(name);
			if(emailMatcher.find() == false){
				error = "账户必须是合法的邮箱";
			}else{
				// The class lists punctuation and the space. Letters, digits, underscore, '-' and
				// Chinese characters are outside it and are not matched.
				Pattern specialChars = Pattern.compile("[!@#$%^&\\*()~\\|?><;':\"\\[\\]\\{\\},./+\\ ]+");
				// Length counts UTF-16 chars, so a 20-character Chinese nickname passes and a
				// 21-character one does not.
				if(nick.length() > 20){
					error = "昵称不能超过20个字";
				}else{
					Matcher  nickMatcher = specialChars.matcher(nick);
					if(nickMatcher.find()){
						error = "昵称不能含有特殊字符.";
					}else{
						// The accepted length is 6 to 20 inclusive; for example, "abc12" (5) fails
						// and "abc123" (6) passes.
						if(pwd.length() < 6){
							error = "密码长度不能少于6个字符";
						}else if(pwd.length() > 20){
							error = "密码长度不能超过个20字符";						
						}else{
							Matcher  pwdMatcher = specialChars.matcher(pwd);
							if(pwdMatcher.find()){
								error = "密码只能包含数字、字母和下划线";						
							}else{
								// This message is returned only if building or sending the record
								// throws; on success, error is reset to null.
								error = "致命错误";
								try{
									RegRecord regRecord = new RegRecord();
									regRecord.setAccount(name);
									regRecord.setNick(nick);
									regRecord.setPassword(pwd);
									regRecord.setSex(sex);
									// This activity is the callback, so the reply arrives in
									// onFinished or onError below.
									RecordSender.postRecord(getString(CommUtils.getResString(getPackageName(), "glib_sns_url")), regRecord, this);
									// Disabling the fields and both buttons stops the form from
									// being edited or submitted again while the request is
									// pending.
									nameInput.setEnabled(false);
									confirmPasswordInput.setEnabled(false);		
									nickInput.setEnabled(false);
									passwordInput.setEnabled(false);
									confirmPasswordInput.setEnabled(false);
									maleRadio.setEnabled(false);
									femaleRadio.setEnabled(false);
									registerButton.setEnabled(false);
									backButton.setEnabled(false);
									error = null;
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}	
		}
		return error;
	}
	
	private void gotoLogin() {
		finish();
		CommUtils.gotoActivity(this, GLibLoginActivity.class);
	}
	
	@Override
	public void onClick(View view) {
		String toastStr = null;
		// Any click that is not on the register button is treated as the back button.
		if(view.getId() == registerButton.getId()){
			toastStr = checkAndRegister();
		}else{
			gotoLogin();
			toastStr = null;
		}
		// A null result, from a sent request or from the back path, shows no toast.
		if(toastStr != null){
			Toast.makeText(getApplicationContext(), toastStr, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(CommUtils.getResLayout(getPackageName(), "glib_sns_register"));
	
		this.nameInput    = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_input_name"));
		this.passwordInput = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_input_pwd"));
		this.confirmPasswordInput = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_input_confirmpwd"));
		this.nickInput = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_input_nick"));
		
		this.registerButton = (Button) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_btn_reg"));
		this.backButton = (Button) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_btn_back"));

		this.maleRadio = (RadioButton) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_opt_sex_male"));
		this.femaleRadio = (RadioButton) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_reg_opt_sex_female"));
		
		this.registerButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onError(String message) {
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onFinished(String response) {
		// Invalid JSON in the reply is reported with the same what 2 message as onError.
		try{
			JSONObject result = new JSONObject(response);
			Message msg = new Message();
			msg.obj = result;
			msg.what = 1;
			handler.sendMessage(msg);
		}catch (JSONException e) {
			handler.sendEmptyMessage(2);
		}
	}
}
