/*
 * Turns the login reply into UI feedback. For message code 1, success stores sid and nick in
 * MemoryDataStore and closes the login screen; otherwise the server's message is shown.
 */
package com.raldador.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldador.lib.storage.MemoryDataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆异步消息执行程序。
 *
 * @ClassName LoginMessageHandler
 */
class LoginMessageHandler extends Handler {
	final GLibLoginActivity loginActivity;

	LoginMessageHandler(GLibLoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String errorMsg;

		switch (msg.what) {
			case 1:
				JSONObject data = (JSONObject) msg.obj;
				errorMsg = "网络数据异常。";
				try {
					if (data.getInt("code") == 1) {
						String sid = data.getString("sid");
						String nick = data.getString("nick");

						MemoryDataStore.getInstance().put("sid", sid);
						MemoryDataStore.getInstance().put("nick", nick);

						loginActivity.finish();

						errorMsg = nick + " 你好，欢迎回来。";

					} else {
						// An empty server msg leaves errorMsg empty, so no toast is shown.
						errorMsg = data.getString("msg");
					}
				} catch (JSONException e) {
					// 解析失败时提示默认的错误信息
				}

				if (errorMsg.length() > 0) {
					Toast.makeText(loginActivity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
				}

				break;
		}

		// Runs for every message code, so the buttons disabled by LoginClickListener are restored
		// even when the reply could not be parsed.
		loginActivity.sureButton.setEnabled(true);
		loginActivity.sureButton.setText("确定");
		loginActivity.cancelButton.setEnabled(true);
		loginActivity.registerButton.setEnabled(true);

		super.handleMessage(msg);
	}
}
