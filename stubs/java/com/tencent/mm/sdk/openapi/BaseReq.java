// Stand-in for the WeChat SDK's BaseReq: the base of the requests handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
