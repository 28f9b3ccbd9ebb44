/*
 * Login screen. It inflates its layout, finds its buttons and fields by resource name, and wires
 * the confirm, cancel and register buttons to their listeners. It also acts as the HTTP callback
 * for the login request. Replies are not handled here: they become messages for
 * LoginMessageHandler, with what 1 carrying the parsed JSONObject and what 2 signalling any
 * failure.
 */
package com.raldador.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.raldador.lib.net.GLibHttpCallback;
import com.raldador.lib.util.CommUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GLibLoginActivity extends Activity implements GLibHttpCallback {
	Button sureButton = null;
	Button cancelButton = null;
	Button registerButton = null;
	EditText nameInput = null;
	EditText passwordInput = null;
	/**
	 * Receives every login result as a Message, built in onFinished or onError.
	 */
	Handler handler = new LoginMessageHandler(this);


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(CommUtils.getResLayout(getPackageName(), "glib_sns_login"));
		
		this.sureButton = (Button) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_login_btn_sure"));
		this.cancelButton = (Button) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_login_btn_cancle"));
		this.registerButton = (Button) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_login_btn_register"));
		this.nameInput = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_login_input_name"));
		this.passwordInput = (EditText) this.findViewById(CommUtils.getResId(getPackageName(), "glib_sns_login_input_password"));
		
		this.sureButton.setOnClickListener(new LoginClickListener(this));
		this.cancelButton.setOnClickListener(new CloseClickListener(this));
		this.registerButton.setOnClickListener(new RegisterClickListener(this));
	}
	
	@Override
	public void onError(String message) {
		handler.sendEmptyMessage(2);
	}


	@Override
	public void onFinished(String response) {
		// A reply body that is not valid JSON, such as an HTML error page, is reported with the
		// same what 2 message as a network error.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same Back blocking as the exit screen; Back returns false without the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}
}
