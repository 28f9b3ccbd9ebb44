// Stand-in for the WeChat SDK's SendMessageToWX: only its request, with the message to send.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;
	}
}
