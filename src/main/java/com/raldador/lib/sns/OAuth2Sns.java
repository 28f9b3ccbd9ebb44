/*
 * Both flows run asynchronously: auth moves to the UI thread to build the dialog, and the token
 * exchange and status post each start a new Thread, so callers get their result later and off the
 * calling thread. send reuses a stored token and runs auth first only when none is stored.
 * Subclasses supply only the setting number, the URL setting name and the preference key.
 */
package com.raldador.lib.sns;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldador.lib.GLib;
import com.raldador.lib.util.StringUtils;
import com.raldador.lib.util.http.HttpResponse;
import com.raldador.lib.util.http.PostRequest;
import com.raldador.lib.util.http.RequestParam;

/**
 * OAuth2 of a weibo platform, shared by TencentSns and SinaSns. auth shows the platform's
 * authorize page in a WebView inside a Dialog; the redirect to redirect_url carries the code,
 * which is exchanged for the access token kept in GLib.GLibSns.getPreference() under tokenKey.
 * HTTP runs on its own thread; callbacks run on that thread.
 */
public abstract class OAuth2Sns extends GLibSnsBase {

	/**
	 * Used for both connect and read, so one request can block for up to about twenty seconds.
	 */
	private static final int TIMEOUT_MILLIS = 10000;

	private String appKey;
	private String appSecret;
	private String redirectUrl;
	private String apiUrl;
	private String tokenKey;

	/**
	 * @param plat the number in the setting names appkey_N, appsecret_N, redirect_url_N
	 * @param apiUrlName the setting holding the platform's base URL
	 * @param tokenKey the preference key of the access token
	 */
	public OAuth2Sns(Activity activity, String plat, String apiUrlName, String tokenKey) {
		super(activity);
		// getSetting throws when the app has no such string resource, so a missing setting fails
		// construction rather than the first request.
		this.appKey = getSetting("appkey_" + plat);
		this.appSecret = getSetting("appsecret_" + plat);
		this.redirectUrl = getSetting("redirect_url_" + plat);
		this.apiUrl = getSetting(apiUrlName);
		this.tokenKey = tokenKey;
	}

	@Override
	public void auth(final GLibSnsCallback lsn) {
		// Dialog and WebView must be created on the UI thread, which lets auth be called from any
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showAuthorize(lsn);
			}
		});
	}

	private void showAuthorize(final GLibSnsCallback lsn) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any page other than the redirect loads normally inside the WebView.
				if (!url.startsWith(redirectUrl)) {
					return false;
				}
				dialog.dismiss();
				// Only the code and error query parameters are read; with neither present, the
				// error text is "no code".
				Uri uri = Uri.parse(url);
				String code = uri.getQueryParameter("code");
				if (StringUtils.isEmpty(code)) {
					String error = uri.getQueryParameter("error");
					lsn.onError(error != null ? error : "no code");
				} else {
					requestToken(code, lsn);
				}
				return true;
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		// The same redirectUrl is sent again in the token request, so the two requests always
		// carry matching values.
		webView.loadUrl(apiUrl + "/oauth2/authorize?client_id=" + Uri.encode(appKey)
				+ "&redirect_uri=" + Uri.encode(redirectUrl) + "&response_type=code");
	}

	private void requestToken(final String code, final GLibSnsCallback lsn) {
		new Thread() {
			public void run() {
				PostRequest request = new PostRequest(apiUrl + "/oauth2/access_token");
				request.addParam(new RequestParam("client_id", appKey));
				request.addParam(new RequestParam("client_secret", appSecret));
				request.addParam(new RequestParam("grant_type", "authorization_code"));
				request.addParam(new RequestParam("code", code));
				request.addParam(new RequestParam("redirect_uri", redirectUrl));
				HttpResponse response = request.send(TIMEOUT_MILLIS);
				if (!response.isSuccess()) {
					lsn.onError(response.getMessage());
					return;
				}
				try {
					String token = new JSONObject(response.getBody()).getString("access_token");
					// commit writes synchronously on this worker thread before onFinished runs, so
					// a post that follows finds the token.
					GLib.GLibSns.getPreference().edit().putString(tokenKey, token).commit();
				} catch (JSONException e) {
					lsn.onError(e.getMessage());
					return;
				}
				lsn.onFinished(response.getBody());
			}
		}.start();
	}

	@Override
	public void send(final GLibSnsMsg msg, final GLibSnsCallback lsn) {
		if (isEmptyText(msg, lsn)) {
			return;
		}
		// Only a missing token triggers auth; a stored token is used as is, without checking it.
		if (GLib.GLibSns.getPreference().getString(tokenKey, null) == null) {
			auth(new GLibSnsCallback() {
				public void onFinished(String m) {
					// Runs on the token thread once the token is stored, and starts a further
					// thread for the post.
					postStatus(msg.getText(), lsn);
				}

				public void onError(String m) {
					lsn.onError(m);
				}
			});
		} else {
			postStatus(msg.getText(), lsn);
		}
	}

	private void postStatus(final String text, final GLibSnsCallback lsn) {
		new Thread() {
			public void run() {
				PostRequest request = new PostRequest(apiUrl + "/statuses/update");
				// The token is read at post time, so one stored by auth moments earlier is picked
				// up; the "" default applies only when nothing is stored.
				request.addParam(new RequestParam("access_token",
						GLib.GLibSns.getPreference().getString(tokenKey, "")));
				request.addParam(new RequestParam("status", text));
				HttpResponse response = request.send(TIMEOUT_MILLIS);
				if (response.isSuccess()) {
					lsn.onFinished(response.getBody());
				} else {
					lsn.onError(response.getMessage());
				}
			}
		}.start();
	}
}
