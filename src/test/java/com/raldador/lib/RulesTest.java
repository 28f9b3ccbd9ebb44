/*
 * Robolectric tests of how GLib picks its pay channel and of the stores' checks on changed data.
 * Tests set up state with the Host and GameServer stubs, replace PayConfig's private gameInfo and
 * payTypes by reflection through mix, call GLib.detectCarrierAndPayType directly and read the
 * private GLib.payType. stopQueue keeps the pay-type client from reaching the server where a test
 * needs an answer to stay put.
 */
package com.raldador.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.raldador.lib.config.PayConfig;
import com.raldador.lib.net.HttpRequestQueue;
import com.raldador.lib.storage.MemoryDataStore;
import com.raldador.lib.storage.PreferenceStore;
import com.raldador.lib.types.ChannelType;
import com.raldador.lib.types.Operator;
import com.raldador.lib.types.PayChannel;
import com.raldador.lib.util.ConfigParser;
import com.raldador.stubs.GameServer;
import com.raldador.stubs.Host;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The server is expected to receive exactly this value, which the second test checks.
	 */
	private static final String OTHER_SIM = "310260123456789";

	@Test
	public void simCarrierChoosesThePayChannelOnlyOnAMixMarket() throws Exception {
		Host.server();
		Host.install("460011234567890");
		Activity a = Host.launch();
		// the shipped China Mobile market (glib_game_info_for) keeps CM on a Unicom SIM
		assertEquals(ChannelType.CHINAMOBILE, PayConfig.getInstance().getGameInfo());
		// On this non-MIX market the configured list is only CM, and payType follows it.
		assertArrayEquals(new PayChannel[] { PayChannel.CM }, PayConfig.getInstance().getPayTypes());
		assertEquals(PayChannel.CM, f(GLib.class, "payType").get(null));
		// ConfigParser trims and upper-cases, so " mm " resolves to MM.
		assertEquals(PayChannel.MM, PayChannel.fromString(ConfigParser.parse(" mm ")));

		mix(PayChannel.QQ, PayChannel.MM, PayChannel.CU, PayChannel.CT);
		// Each entry pairs a five-character SIM prefix with the expected channel name taken by
		// substring(6): "46001 CU" expects CU, and "46099" expects QQ, the first configured type.
		String[] sims = { "46000 MM", "46002 MM", "46007 MM", "46001 CU", "46006 CU", "46003 CT", "46005 CT",
				"46099 QQ" };
		for (String s : sims) {
			Host.install(s.substring(0, 5) + "1234567890");
			GLib.detectCarrierAndPayType(a);
			assertEquals(s, s.substring(6), ((PayChannel) f(GLib.class, "payType").get(null)).name());
		}
		// nothing fits the Telecom SIM: the first configured type, billed as China Mobile
		mix(PayChannel.QQ, PayChannel.MM, PayChannel.CU);
		Host.install("460031234567890");
		// Starting from OTHER shows that detect itself set payOperator to CM.
		GLib.payOperator = Operator.OTHER;
		GLib.detectCarrierAndPayType(a);
		assertEquals(PayChannel.QQ, f(GLib.class, "payType").get(null));
		assertEquals(Operator.CM, GLib.payOperator);
	}

	@Test
	public void serverListBeatsCachedListWhichBeatsConfiguredOrder() throws Exception {
		GameServer server = Host.server();
		server.setPayTypes("2,6,1");
		Host.install(OTHER_SIM);
		Activity a = Host.launch();
		mix(PayChannel.CM, PayChannel.CTE);
		GLib.detectCarrierAndPayType(a);
		CumtPayTypeClient client = CumtPayTypeClient.getInstance();
		// Polls up to 100 times 50 ms, about five seconds, for the background query to fill
		// getPayType.
		for (int i = 0; i < 100 && client.getPayType() == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(OTHER_SIM, server.getLastImsi());
		assertEquals("2,6,1", client.getCachedPayType());

		// the server's answer in hand, filtered to the configured types, wins over the cache
		stopQueue();
		// Cache "1" alone would pick CM; the answer "2,6,1" filtered to the configured ids 1 and 6
		// leaves 6,1, so CTE is expected.
		PreferenceStore.getInstance().put("glib_game_paytype", "1");
		GLib.detectCarrierAndPayType(a);
		assertEquals(PayChannel.CTE, f(GLib.class, "payType").get(null));

		// next start, no answer: the cached list (filtered) wins over the configured order
		Host.newProcess();
		mix(PayChannel.CM, PayChannel.CTE);
		stopQueue();
		PreferenceStore.getInstance().init(a);
		// "7,6" filtered to the configured ids 1 and 6 leaves only 6, so CTE beats CM, the first
		// configured type.
		PreferenceStore.getInstance().put("glib_game_paytype", "7,6");
		GLib.detectCarrierAndPayType(a);
		assertEquals(PayChannel.CTE, f(GLib.class, "payType").get(null));
	}

	@Test
	public void tamperedStoresEndTheGame() throws Exception {
		Host.newProcess();
		Context app = RuntimeEnvironment.getApplication();
		final PreferenceStore ps = PreferenceStore.getInstance();
		ps.init(app);
		ps.put("k", "v");
		assertFalse(Host.endsProcess(() -> assertEquals("v", ps.get("k"))));
		// Writes straight into the backing SharedPreferences file, so the store's next read meets
		// a value it did not put.
		app.getSharedPreferences("a5_persistent_file", 0).edit().putString("k", "w").commit();
		assertTrue(Host.endsProcess(() -> ps.get("k")));

		final MemoryDataStore ms = MemoryDataStore.getInstance();
		ms.put("k", "v");
		assertFalse(Host.endsProcess(() -> assertEquals("v", ms.get("k"))));
		((HashMap) f(MemoryDataStore.class, "dataMap").get(ms)).put("k", "w");
		// Reading the key changed by reflection under the store is expected to end the process.
		assertTrue(Host.endsProcess(() -> ms.get("k")));
	}

	/** A MIX market (HUAWEI) with these pay types. */
	private static void mix(PayChannel... types) throws Exception {
		// HUAWEI maps to PayChannel.MIX, the market type on which the SIM chooses among the
		// configured types.
		f(PayConfig.class, "gameInfo").set(PayConfig.getInstance(), ChannelType.HUAWEI);
		f(PayConfig.class, "payTypes").set(PayConfig.getInstance(), types);
	}

	/** The pay-type client's requests go nowhere from now on. */
	private static void stopQueue() throws Exception {
		((HttpRequestQueue) f(CumtPayTypeClient.class, "httpClient").get(CumtPayTypeClient.getInstance())).stop();
	}

	/**
	 * getDeclaredField sees only fields declared on c itself, not inherited ones.
	 */
	private static Field f(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
