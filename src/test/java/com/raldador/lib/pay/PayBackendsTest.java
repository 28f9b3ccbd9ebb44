/*
 * Drives the payment backends through the game's pay entry points under Robolectric and checks
 * what reaches the game, the user and the record server. Each test launches with the IMSI_CT SIM,
 * writes a channel into GLib's private payType, calls GLib.initPay and then pays fee index 1 or 2.
 * The game's callback is read from System.out, which is redirected around the call. Fee records
 * are found by polling the Host server's record list from the size it had before paying, because a
 * record can arrive after the call returns.
 */
package com.raldador.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brivotor.lib.cpp.A5LibCpp;
import com.estore.ui.CTEStoreSDKActivity;
import com.raldador.lib.GLib;
import com.raldador.lib.types.PayChannel;
import com.raldador.stubs.Host;
import com.unicom.dcLoader.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayBackendsTest {

	/** A China Telecom SIM: QQ's mobile path never pays. */
	private static final String IMSI_CT = "460031234567890";

	@Test
	public void eachOtherBackendGivesUnpaidToTheGameAndReportsIt() throws Exception {
		// One launch serves all seven channels, and each pass re-inits payment for its own
		// channel.
		Activity clover = launch();
		PayChannel[] channels = { PayChannel.CU, PayChannel.CT, PayChannel.MM, PayChannel.MMW,
				PayChannel.CTE, PayChannel.QQ, PayChannel.BAIDU };
		for (PayChannel c : channels) {
			initPay(c);
			// Cleared so the toast checked below is the one from this payment.
			ShadowToast.reset();
			int before = Host.server().getRecords().size();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream old = System.out;
			System.setOut(new PrintStream(out, true));
			try {
				A5LibCpp.pay(1);
				idle();
				// CTE starts a store activity for a result instead of paying inline, so the test
				// builds that activity from the sent intent and hands its result code and data
				// back to the game.
				if (c == PayChannel.CTE) {
					ShadowActivity.IntentForResult sent = shadowOf(clover).getNextStartedActivityForResult();
					Activity store = Robolectric.buildActivity(CTEStoreSDKActivity.class, sent.intent).setup().get();
					shadowOf(clover).receiveResult(sent.intent, shadowOf(store).getResultCode(),
							shadowOf(store).getResultIntent());
				}
			} finally {
				// Restored in finally so a failing payment does not leave System.out redirected
				// for later tests.
				System.setOut(old);
			}
			// An unpaid result must reach the game as payresult=0 for fee index 1, the user must
			// see the failure toast, and the server record must show success 0 for fee id 1.
			assertTrue(c + ": " + out, out.toString().contains("libgame: onPayResult(payresult=0, feeindex=1)"));
			assertEquals(c.name(), "支付失败", ShadowToast.getTextOfLatestToast());
			Map<String, String> fee = feeRecord(before);
			assertEquals(c.name(), "0", fee.get("success"));
			assertEquals(c.name(), "1", fee.get("feeid"));
		}
	}

	@Test
	public void switchSetPaysReportsPaidAndHandsOneToTheCaller() throws Exception {
		launch();
		initPay(PayChannel.CU);
		// A one-element array lets the anonymous callback store the result; -1 remains if it never
		// ran.
		final int[] result = { -1 };
		int before = Host.server().getRecords().size();
		// Makes the CU path report a paid result, and it is reset in finally so other tests are
		// unaffected.
		Utils.paidForTest = true;
		try {
			GLib.GLibPay.pay(2, new GLibPayCallback() {
				public void onPayResult(int r, int index) {
					result[0] = r;
				}
			});
			idle();
		} finally {
			Utils.paidForTest = false;
		}
		// The caller gets 1 for a paid purchase, and the record shows success 1 for fee id 2.
		assertEquals(1, result[0]);
		Map<String, String> fee = feeRecord(before);
		assertEquals("1", fee.get("success"));
		assertEquals("2", fee.get("feeid"));
	}

	private static Activity launch() throws Exception {
		Host.server();
		Host.install(IMSI_CT);
		return Host.launch();
	}

	/** As GLib.initPay reaches a backend: payType set to the channel. */
	private static void initPay(PayChannel c) throws Exception {
		// payType is a private static field, so reflection writes it with a null target.
		Field f = GLib.class.getDeclaredField("payType");
		f.setAccessible(true);
		f.set(null, c);
		GLib.initPay();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first fee record (type 2) at the server from index from on. */
	private static Map<String, String> feeRecord(int from) throws Exception {
		// Polls up to 100 times with 50 ms sleeps, about 5 s, starting at index from so that
		// records from earlier payments are skipped, and fails the test if none appears.
		for (int i = 0; i < 100; i++) {
			List<Map<String, String>> r = Host.server().getRecords();
			for (int j = from; j < r.size(); j++) {
				if ("2".equals(r.get(j).get("type"))) {
					return r.get(j);
				}
			}
			Thread.sleep(50);
		}
		fail("no fee record");
		return null;
	}
}
