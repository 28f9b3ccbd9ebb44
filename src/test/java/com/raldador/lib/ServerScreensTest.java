/*
 * Drives the server-backed screens (login, register, leaderboard, notices) and the pay-type query
 * under Robolectric against the GameServer stub. Screens are built with Robolectric.buildActivity,
 * fields are filled and buttons clicked, and results are read from the latest toast,
 * MemoryDataStore and private fields reached by reflection. Server answers arrive on other
 * threads, so waitFor polls while idling the main looper so that posted UI work runs. Tests that
 * stop the server start it again in finally, so later tests find it up.
 */
package com.raldador.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.raldador.lib.config.PayConfig;
import com.raldador.lib.marquee.MarqueeItem;
import com.raldador.lib.marquee.MarqueeView;
import com.raldador.lib.net.HttpRequestQueue;
import com.raldador.lib.storage.MemoryDataStore;
import com.raldador.lib.storage.PreferenceStore;
import com.raldador.lib.types.ChannelType;
import com.raldador.lib.types.PayChannel;
import com.raldador.lib.util.CryptoUtils;
import com.raldador.stubs.GameServer;
import com.raldador.stubs.Host;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

	static void waitFor(Callable<Boolean> c) throws Exception {
		// Up to 200 tries 50 ms apart, about ten seconds; idling the main looper each pass runs
		// the callbacks that network threads posted.
		for (int i = 0; i < 200 && !c.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checking once more makes a timeout fail the test instead of passing unnoticed.
		assertTrue(c.call());
	}

	/**
	 * A null o reads a static field.
	 */
	static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The screens are opened from the running game, whose records give their packets a header. */
	static Activity start() throws Exception {
		Host.server();
		Host.install(Host.IMSI_CM);
		return Host.launch();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String login(GLibLoginActivity a, String name, String pwd) {
		a.nameInput.setText(name);
		a.passwordInput.setText(pwd);
		// The toast is read right after the click, so it reflects only checks made before any
		// request; server answers are awaited with waitFor.
		a.sureButton.performClick();
		return toast();
	}

	static Class<?> next() throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each call consumes one started
		// activity.
		return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginScreen() throws Exception {
		start();
		Host.server().addAccount("pilot@a5.cn", "secret_1", "Pilot");
		GLibLoginActivity a = Robolectric.buildActivity(GLibLoginActivity.class).setup().get();
		// An empty password is refused on the screen, before any request.
		assertEquals("用户名或密码 不能为空。", login(a, "pilot@a5.cn", ""));
		assertEquals("用户名格式错误，请返回检查。", login(a, "pilot", "secret_1"));
		assertEquals("密码只能包含数字、字母和下划线。", login(a, "pilot@a5.cn", "se#cret"));
		login(a, "pilot@a5.cn", "wrong_1");
		// While the request runs, both the login and register buttons are disabled.
		assertFalse(a.sureButton.isEnabled() || a.registerButton.isEnabled());
		waitFor(() -> "用户名或密码错误。".equals(toast()));
		assertTrue(a.sureButton.isEnabled() && a.cancelButton.isEnabled() && a.registerButton.isEnabled());
		assertFalse(a.isFinishing());
		login(a, "pilot@a5.cn", "secret_1");
		// A correct login finishes the screen and stores the nick and a 32-character sid.
		waitFor(() -> a.isFinishing());
		assertEquals("Pilot 你好，欢迎回来。", toast());
		assertEquals("Pilot", MemoryDataStore.getInstance().get("nick"));
		assertEquals(32, MemoryDataStore.getInstance().get("sid").length());
		GLibLoginActivity b = Robolectric.buildActivity(GLibLoginActivity.class).setup().get();
		b.registerButton.performClick();
		assertEquals(GLibRegisterActivity.class, next());
		assertTrue(b.isFinishing());
	}

	@Test
	public void registerScreen() throws Exception {
		start();
		GameServer server = Host.server();
		server.addAccount("taken@a5.cn", "secret_1", "Taken");
		GLibRegisterActivity a = Robolectric.buildActivity(GLibRegisterActivity.class).setup().get();
		// Each row is name, nick, password, confirmation and expected toast; the last uses a name
		// unique per run so registration succeeds every time.
		String[][] checks = {
				{ "", "Nick", "secret_1", "secret_1", "输入信息不全，请返仔细检查。" },
				{ "ace@a5.cn", "Nick", "secret_1", "secret_2", "两次输入的密码不一致。" },
				{ "ace", "Nick", "secret_1", "secret_1", "账户必须是合法的邮箱" },
				{ "ace@a5.cn", "N123456789012345678901", "secret_1", "secret_1", "昵称不能超过20个字" },
				{ "ace@a5.cn", "Ni ck", "secret_1", "secret_1", "昵称不能含有特殊字符." },
				{ "ace@a5.cn", "Nick", "abc", "abc", "密码长度不能少于6个字符" },
				{ "ace@a5.cn", "Nick", "a12345678901234567890", "a12345678901234567890", "密码长度不能超过个20字符" },
				{ "ace@a5.cn", "Nick", "secret#1", "secret#1", "密码只能包含数字、字母和下划线" },
				{ "taken@a5.cn", "Nick", "secret_1", "secret_1", "该账号已被注册。" },
				{ "ace" + System.nanoTime() + "@a5.cn", "Ace", "secret_1", "secret_1", "注册成功。" } };
		for (String[] c : checks) {
			a.nameInput.setText(c[0]);
			a.nickInput.setText(c[1]);
			a.passwordInput.setText(c[2]);
			a.confirmPasswordInput.setText(c[3]);
			a.registerButton.performClick();
			// Waiting for the button to be enabled again keeps the next row from clicking while a
			// request is still pending.
			waitFor(() -> c[4].equals(toast()) && a.registerButton.isEnabled());
			// Only the success row finishes the screen.
			assertEquals(c[4], c[4].equals("注册成功。"), a.isFinishing());
		}
		assertEquals("Ace", server.getAccounts().get(checks[9][0]).get("nick"));
		assertEquals("Ace", MemoryDataStore.getInstance().get("nick"));
		GLibRegisterActivity b = Robolectric.buildActivity(GLibRegisterActivity.class).setup().get();
		b.backButton.performClick();
		assertEquals(GLibLoginActivity.class, next());
		assertTrue(b.isFinishing());
	}

	static GLibTopActivity top() throws Exception {
		// showA5Top starts the screen from a plain activity, and its intent is reused to build
		// GLibTopActivity so the extras it set reach the screen.
		GLibTopActivity.showA5Top(Robolectric.buildActivity(Activity.class).setup().get(), 1);
		return (GLibTopActivity) Robolectric.buildActivity(GLibTopActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	static String row(GLibTopActivity t, int i) {
		return t.items.get(i).get("ItemID") + " " + t.items.get(i).get("ItemName") + " " + t.items.get(i).get("ItemValue");
	}

	@Test
	public void leaderboard() throws Exception {
		start();
		GLibTopActivity t = top();
		waitFor(() -> row(t, 0).equals("1 飞鹰 98200"));
		// The first page holds ten rows and the last page the remaining two.
		assertEquals(10, t.items.size());
		assertEquals("10 Comet 48750", row(t, 9));
		t.prevButton.performClick();
		assertEquals("当前已经是第一页。", toast());
		t.nextButton.performClick();
		waitFor(() -> row(t, 0).equals("11 烈焰 42300"));
		assertEquals(2, t.items.size());
		assertEquals("12 Rookie 35100", row(t, 1));
		// performClick runs the listener even on a disabled button, so the last-page toast can
		// still be checked.
		assertFalse(t.nextButton.isEnabled());
		t.nextButton.performClick();
		assertEquals("当前已经是最后一页。", toast());
		t.prevButton.performClick();
		waitFor(() -> row(t, 0).equals("1 飞鹰 98200"));
		// With the server down, a new leaderboard is expected to show the refresh-failed text in
		// its first row.
		Host.stopServer();
		try {
			GLibTopActivity u = top();
			waitFor(() -> u.items.get(0).get("ItemName").equals("刷新失败，请稍后重试."));
		} finally {
			Host.server();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void notices() throws Exception {
		Activity clover = start();
		Host.server().setNotices("新关卡开放", "积分双倍");
		// Create adds a MarqueeView as the last child of the activity's content view and fills it
		// from the server's notices.
		GLibNoticeControl.Create(clover);
		GLibNoticeControl control = (GLibNoticeControl) field(GLibNoticeControl.class, null, "instance");
		ViewGroup content = (ViewGroup) clover.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		assertTrue(last instanceof MarqueeView);
		List<MarqueeItem> items = (List<MarqueeItem>) field(MarqueeView.class, last, "items");
		waitFor(() -> items.size() == 2);
		assertEquals("新关卡开放", items.get(0).text);
		assertEquals("积分双倍", items.get(1).text);
		GLibNoticeControl.Destroy();
		assertFalse((Boolean) field(GLibNoticeControl.class, control, "running"));

		// the messages scroll off and hide; one added while hiding is shown, not cleared
		MarqueeView marquee = (MarqueeView) last;
		Field speed = MarqueeView.class.getDeclaredField("speed");
		speed.setAccessible(true);
		// A very high speed moves the text past -400 within a few frames, so the test does not
		// wait for normal scrolling.
		speed.set(marquee, 4000f);
		waitFor(() -> (Float) field(MarqueeView.class, marquee, "offsetX") < -400);
		// One draw after the text has left is expected to clear the items.
		marquee.draw(new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)));
		assertTrue(items.isEmpty());
		ArrayList<MarqueeItem> more = new ArrayList<MarqueeItem>();
		more.add(new MarqueeItem(0xff00ff00, "新活动"));
		marquee.addItems(more);
		// Advances the main looper one second so delayed posts run before the visibility check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, marquee.getVisibility());
		assertEquals("新活动", items.get(0).text);
		// removed from the screen, it stops scrolling
		content.removeView(marquee);
		// Two offsets read 300 ms apart must match, showing a detached view no longer advances.
		Thread.sleep(200);
		float x = (Float) field(MarqueeView.class, marquee, "offsetX");
		Thread.sleep(300);
		assertEquals(x, (Float) field(MarqueeView.class, marquee, "offsetX"), 0f);

		// a page that isn't JSON answers: the next poll still waits its interval
		Host.stopServer();
		AtomicInteger polls = new AtomicInteger();
		// Binds the server's port so the notice requests reach this handler, which answers every
		// path with the six bytes "<html>" and counts requests whose body contains jsonData.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", Host.SERVER_PORT), 0);
		page.createContext("/", ex -> {
			if (new String(ex.getRequestBody().readAllBytes(), "utf-8").contains("jsonData"))
				polls.incrementAndGet();
			// The length given to sendResponseHeaders must equal the bytes written, six here.
			ex.sendResponseHeaders(200, 6);
			ex.getResponseBody().write("<html>".getBytes());
			ex.close();
		});
		page.start();
		try {
			GLibNoticeControl.Create(clover);
			waitFor(() -> polls.get() > 0);
			Thread.sleep(500);
			GLibNoticeControl.Destroy();
			// Only one poll in about half a second shows a parse failure does not trigger an
			// immediate retry.
			assertEquals(1, polls.get());
		} finally {
			page.stop(0);
			Host.server();
		}
	}

	static void stopClient() throws Exception {
		// instance stays null until a client is made, in which case there is nothing to stop.
		Object c = field(CumtPayTypeClient.class, null, "instance");
		if (c != null)
			((HttpRequestQueue) field(CumtPayTypeClient.class, c, "httpClient")).stop();
	}

	/**
	 * Each call starts a new process with the queue stopped, a HUAWEI market configured for CM and
	 * CTE, and the given subscriber id.
	 */
	static PayChannel detect(Activity a, String imsi) throws Exception {
		stopClient();
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		Host.newProcess();
		Field f = PayConfig.class.getDeclaredField("gameInfo");
		f.setAccessible(true);
		f.set(PayConfig.getInstance(), ChannelType.HUAWEI);
		f = PayConfig.class.getDeclaredField("payTypes");
		f.setAccessible(true);
		f.set(PayConfig.getInstance(), new PayChannel[] { PayChannel.CM, PayChannel.CTE });
		GLib.detectCarrierAndPayType(a);
		return (PayChannel) field(GLib.class, null, "payType");
	}

	@Test
	public void payTypeQuery() throws Exception {
		GameServer server = Host.server();
		server.setPayTypes("6,1");
		Host.install(Host.IMSI_CM);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		String other = "310260000000001";
		detect(a, other);
		// The timestamp key is stored Base64-encoded, so it is encoded here to look it up in the
		// raw preferences file.
		String stamp = CryptoUtils.encode("glib_game_paytype_server_timestamp".getBytes());
		waitFor(() -> other.equals(server.getLastImsi()) && a.getSharedPreferences("a5_persistent_file", 0).contains(stamp));
		Thread.sleep(300);
		Host.stopServer();
		try {
			// unknown carrier: the first of the kept list, not the first configured (CM)
			assertEquals(PayChannel.CTE, detect(a, other));
			// The cached answer survives the new process unchanged.
			assertEquals("6,1", PreferenceStore.getInstance().get("glib_game_paytype"));
			// From the same cached list, Host.IMSI_CM yields CM and the 46003 SIM yields CTE.
			assertEquals(PayChannel.CM, detect(a, Host.IMSI_CM));
			assertEquals(PayChannel.CTE, detect(a, "460031234567890"));
		} finally {
			stopClient();
			Host.server();
		}
	}
}
