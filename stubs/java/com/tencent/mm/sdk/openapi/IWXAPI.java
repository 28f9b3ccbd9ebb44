// Stand-in for the WeChat SDK's IWXAPI: only the members WechatSns calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
