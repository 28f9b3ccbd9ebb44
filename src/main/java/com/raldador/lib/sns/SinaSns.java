package com.raldador.lib.sns;

import android.app.Activity;

/**
 * Sina Weibo: settings appkey_2, appsecret_2, redirect_url_2, glib_sns_sina_api_url.
 */
public class SinaSns extends OAuth2Sns {

	public SinaSns(Activity activity) {
		// The token key differs from Tencent's, so each platform keeps its own token.
		super(activity, "2", "glib_sns_sina_api_url", "sina_access_token");
	}
}
