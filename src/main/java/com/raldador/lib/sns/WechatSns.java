/*
 * Posts a message's text to WeChat as a text object through the IWXAPI created once in the
 * constructor; success means only that sendReq accepted the request.
 */
package com.raldador.lib.sns;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

/**
 * WeChat through its SDK, with the setting appkey_4 as the app id.
 */
public class WechatSns extends GLibSnsBase {

	private String appId;
	private IWXAPI api;

	public WechatSns(Activity activity) {
		super(activity);
		appId = getSetting("appkey_4");
		api = WXAPIFactory.createWXAPI(activity, appId);
	}

	/**
	 * Nothing to authorize beyond registering the app.
	 */
	@Override
	public void auth(GLibSnsCallback lsn) {
		api.registerApp(appId);
		lsn.onFinished(null);
	}

	@Override
	public void send(GLibSnsMsg msg, GLibSnsCallback lsn) {
		if (isEmptyText(msg, lsn)) {
			return;
		}
		// Registering again on every send lets a send work without a prior auth call.
		api.registerApp(appId);
		WXTextObject textObject = new WXTextObject();
		textObject.text = msg.getText();
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = textObject;
		message.description = msg.getText();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		if (api.sendReq(req)) {
			lsn.onFinished(null);
		} else {
			lsn.onError("sendReq failed");
		}
	}
}
