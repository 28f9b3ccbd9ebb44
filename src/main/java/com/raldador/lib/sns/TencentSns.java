package com.raldador.lib.sns;

import android.app.Activity;

/**
 * Tencent Weibo: settings appkey_1, appsecret_1, redirect_url_1, glib_sns_tencent_api_url.
 */
public class TencentSns extends OAuth2Sns {

	public TencentSns(Activity activity) {
		// The token key differs from Sina's, so each platform keeps its own token.
		super(activity, "1", "glib_sns_tencent_api_url", "tencent_access_token");
	}
}
