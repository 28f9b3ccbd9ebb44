// Stand-in for the China Mobile MM purchase SDK's Purchase: init answers 100; orders answer 401
// (not paid) unless a test sets paidForTest (then 102 with the order info).
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {

	private static final String TAG = "Purchase";

	/** Set only by a test: when true, orders report 102 (paid) instead of 401. */
	public static boolean paidForTest = false;

	private static Purchase instance = null;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(int code) {
		return code == 102 ? "paid" : "not paid (" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i(TAG, "setAppInfo " + appId);
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		Log.i(TAG, "setAppInfo " + appId + " " + mode);
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.i(TAG, "init");
		listener.onInitFinish(100);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		order(context, payCode, 1, null, false, listener);
	}

	public void order(Context context, String payCode, int count, String userData,
			boolean nextBill, OnPurchaseListener listener) {
		Log.i(TAG, "order " + payCode + " x" + count);
		if (paidForTest) {
			HashMap info = new HashMap();
			info.put("Paycode", payCode);
			listener.onBillingFinish(102, info);
		} else {
			listener.onBillingFinish(401, null);
		}
	}
}
