// Stand-in for the WeChat SDK's WXMediaMessage: the message a SendMessageToWX.Req carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String description;
	public IMediaObject mediaObject;
}
