// Stand-in for the China Telecom Egame pay SDK's EgamePay: pay answers payFailed (error -1)
// unless a test sets paidForTest (then paySuccess).
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static final String TAG = "EgamePay";

	/** Set only by a test: when true, pay reports paySuccess instead of payFailed. */
	public static boolean paidForTest = false;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, Map params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (paidForTest) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
