// Stand-in for the China Unicom dcLoader SDK's Utils: initSDK marks it initialised; pay answers
// 2 (failed) unless a test sets paidForTest (then 1).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	private static final String TAG = "Utils";

	/** Set only by a test: when true, pay reports 1 (paid) instead of 2 (failed). */
	public static boolean paidForTest = false;

	private static Utils instance = null;

	private boolean init = false;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int flag, String message);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		init = true;
		Log.i(TAG, "initSDK");
	}

	public boolean isInit() {
		return init;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + payCode);
		listener.PayResult(payCode, paidForTest ? 1 : 2, 0, paidForTest ? "paid" : "failed");
	}
}
