// Stand-in for the WeChat SDK's WXAPIFactory: creates an IWXAPI that logs and keeps the last
// request handed to sendReq in the static field lastReq, for tests to read. sendReq answers true
// once registerApp was called with the app id the api was created with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	private static final String TAG = "WXAPIStandIn";

	/** The last request handed to sendReq of any api made here; null before the first. */
	public static BaseReq lastReq = null;

	public static IWXAPI createWXAPI(Context context, final String appId) {
		Log.i(TAG, "createWXAPI " + appId);
		return new IWXAPI() {
			private boolean registered = false;

			public boolean registerApp(String id) {
				registered = appId != null && appId.equals(id);
				Log.i(TAG, "registerApp " + id + " -> " + registered);
				return registered;
			}

			public boolean sendReq(BaseReq req) {
				lastReq = req;
				Log.i(TAG, "sendReq " + req + " -> " + registered);
				return registered;
			}
		};
	}
}
