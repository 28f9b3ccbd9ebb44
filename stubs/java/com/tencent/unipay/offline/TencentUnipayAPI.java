// Stand-in for the Tencent offline unipay SDK's TencentUnipayAPI: SMS payments answer unpaid
// (OnResult -1, onBillingFinish 401) unless a test sets paidForTest (OnResult 0, onBillingFinish
// 102); init calls the MM callback's onInitFinish where one is set.
package com.tencent.unipay.offline;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class TencentUnipayAPI {

	private static final String TAG = "TencentUnipayAPI";

	/** Set only by a test: when true, payments report the paid codes. */
	public static boolean paidForTest = false;

	private TencentUnipayCallBack callBack = null;
	private TencentUnipayMMMobilepayCallBack mmCallBack = null;

	public TencentUnipayAPI(Activity activity) {
	}

	public void setMobileGameBase(int base) {
		Log.i(TAG, "setMobileGameBase " + base);
	}

	public void setTelecomGameBase(int base) {
		Log.i(TAG, "setTelecomGameBase " + base);
	}

	public void setUnicomGameBase(int base) {
		Log.i(TAG, "setUnicomGameBase " + base);
	}

	public void setTencentUnipayMobileMMParams(String appId, String appKey) {
		Log.i(TAG, "setTencentUnipayMobileMMParams " + appId);
	}

	public void setCallBack(TencentUnipayCallBack callBack) {
		this.callBack = callBack;
	}

	public void setCallBack(TencentUnipayMMMobilepayCallBack callBack) {
		this.mmCallBack = callBack;
	}

	public void init(int mode) {
		Log.i(TAG, "init " + mode);
		if (mmCallBack != null) {
			mmCallBack.onInitFinish("100");
		}
	}

	public void smsPayEntry(String offerId, String channelId, String gameId, String gameName,
			String payCode, String propName, int propCode, String price) {
		Log.i(TAG, "smsPayEntry " + payCode + " " + propName + " " + price);
		callBack.OnResult(paidForTest ? 0 : -1, paidForTest ? "paid" : "failed");
	}

	public void smsMobileMMPayEntry(String mmPayCode, String userData, String offerId,
			String channelId, String gameId, String gameName, String payCode, String propName,
			int propCode, String price) {
		Log.i(TAG, "smsMobileMMPayEntry " + mmPayCode + " " + propName + " " + price);
		mmCallBack.onBillingFinish(paidForTest ? 102 : 401, new HashMap(),
				paidForTest ? "paid" : "failed");
	}

	public void destory() {
		Log.i(TAG, "destory");
	}
}
