/*
 * Exercises GLib.GLibSns auth and send for the OAuth platforms, WeChat, the system share chooser
 * and the refused cases, under Robolectric. Before each test the game is launched against the Host
 * server. OAuth auth shows a dialog holding a WebView: the test reads the authorize URL it loaded,
 * then passes a redirect URL to its WebViewClient as if the page had navigated there, and the
 * library goes on to finish the exchange. Cb records the one callback, and await polls while
 * idling the main looper until a callback arrives. Expected URLs and keys are read by name from
 * the app's string resources.
 */
package com.raldador.lib.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldador.lib.GLib;
import com.raldador.stubs.Host;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SnsTest {

	/** Records the one result of a request. */
	static class Cb implements GLibSnsCallback {
		/**
		 * Volatile, so a value written by another thread is seen by the loop in await.
		 */
		volatile String finished, error;
		volatile boolean done;

		public void onFinished(String msg) { finished = msg; done = true; }

		public void onError(String msg) { error = msg; done = true; }

		Cb await() throws Exception {
			// Waits up to 100 rounds of 50 ms, about 5 s, and idles the main looper each round so
			// callbacks posted there can run; fails with "no callback" if none came.
			for (int i = 0; i < 100 && !done; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue("no callback", done);
			return this;
		}
	}

	@Before
	public void start() throws Exception {
		Host.server();
		Host.install(Host.IMSI_CM);
		Host.launch();
	}

	private static WebView authPage() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The WebView is the first child of the latest dialog's content view, and that dialog must
		// still be showing.
		return (WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String setting(String name) {
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Resolves a string resource by name at run time, so keys such as appkey_1 or
		// redirect_url_2 can be built from the platform number.
		return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
	}

	@Test
	public void weiboAuthKeepsTokenAndSendPostsStatus() throws Exception {
		// Platform 1 uses the tencent resources and preference keys, and platform 2 the sina ones.
		String[][] plats = { { "1", "tencent" }, { "2", "sina" } };
		for (String[] p : plats) {
			int plat = Integer.parseInt(p[0]);
			String redirect = setting("redirect_url_" + p[0]);
			Cb cb = new Cb();
			assertTrue(GLib.GLibSns.auth(plat, cb));
			WebView wv = authPage();
			String url = shadowOf(wv).getLastLoadedUrl();
			assertTrue(url, url.startsWith(setting("glib_sns_" + p[1] + "_api_url") + "/oauth2/authorize?"));
			assertTrue(url, url.contains("client_id=" + setting("appkey_" + p[0])));
			assertTrue(url, url.contains("redirect_uri=" + android.net.Uri.encode(redirect)));
			WebViewClient client = shadowOf(wv).getWebViewClient();
			// A true return means the client took over the redirect; a redirect carrying a code
			// must close the dialog and lead to the token being stored.
			assertTrue(client.shouldOverrideUrlLoading(wv, redirect + "?code=X"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(cb.await().error);
			// The token is kept in the SNS preferences under the platform name plus
			// "_access_token", and it must also appear in the finished message.
			String token = GLib.GLibSns.getPreference().getString(p[1] + "_access_token", null);
			assertNotNull(token);
			assertTrue(cb.finished.contains(token));

			cb = new Cb();
			assertTrue(GLib.GLibSns.send(new GLibSnsMsg("hi " + p[1]), plat, cb));
			assertNull(cb.await().error);
			// The server must have received the text as its latest status for that platform.
			assertEquals("hi " + p[1], Host.server().getStatuses(p[1]).get(Host.server().getStatuses(p[1]).size() - 1));
		}
	}

	@Test
	public void sendWithoutTokenAuthsFirstAndRedirectWithoutCodeFails() throws Exception {
		Cb cb = new Cb();
		// Without a stored token, send still returns true and opens the auth dialog first.
		assertTrue(GLib.GLibSns.send(new GLibSnsMsg("hello"), GLib.GLibSns.SINA, cb));
		WebView wv = authPage();
		// A redirect carrying error=access_denied instead of a code must report that error value,
		// make no onFinished call and store no token.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, setting("redirect_url_2") + "?error=access_denied");
		assertEquals("access_denied", cb.await().error);
		assertNull(cb.finished);
		assertNull(GLib.GLibSns.getPreference().getString("sina_access_token", null));
	}

	@Test
	public void wechatSendHandsTextToSdk() throws Exception {
		// lastReq is static, so it is cleared before and after this test to keep other tests from
		// seeing this request.
		WXAPIFactory.lastReq = null;
		Cb cb = new Cb();
		assertTrue(GLib.GLibSns.send(new GLibSnsMsg("wx text"), GLib.GLibSns.WECHAT, cb));
		// WeChat answers synchronously: done is already true right after send, with no await.
		assertTrue(cb.done);
		assertNull(cb.error);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("wx text", ((WXTextObject) req.message.mediaObject).text);
		WXAPIFactory.lastReq = null;
	}

	@Test
	public void shareStartsChooserWithText() throws Exception {
		Cb cb = new Cb();
		assertTrue(GLib.GLibSns.send(new GLibSnsMsg("share me"), GLib.GLibSns.SHARE, cb));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent as its EXTRA_INTENT, and that intent carries the
		// message text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(cb.error);
	}

	@Test
	public void emptyTextUnknownAndDisabledPlatformsFail() throws Exception {
		int[] plats = { GLib.GLibSns.TENCENT, GLib.GLibSns.SINA, GLib.GLibSns.WECHAT, GLib.GLibSns.SHARE };
		for (int plat : plats) {
			Cb cb = new Cb();
			// Empty text is still accepted by send, which returns true, but it is answered through
			// onError with "empty text" on all four platforms.
			assertTrue(GLib.GLibSns.send(new GLibSnsMsg(""), plat, cb));
			assertEquals("empty text", cb.error);
		}
		Cb cb = new Cb();
		// QQZONE is refused outright by both send and auth, and so is SINA after destroy; these
		// refusals make no callback, so cb.done stays false.
		assertFalse(GLib.GLibSns.send(new GLibSnsMsg("x"), GLib.GLibSns.QQZONE, cb));
		assertFalse(GLib.GLibSns.auth(GLib.GLibSns.QQZONE, cb));
		GLib.GLibSns.destroy();
		assertFalse(GLib.GLibSns.send(new GLibSnsMsg("x"), GLib.GLibSns.SINA, cb));
		assertFalse(GLib.GLibSns.auth(GLib.GLibSns.SINA, cb));
		assertFalse(cb.done);
	}
}
