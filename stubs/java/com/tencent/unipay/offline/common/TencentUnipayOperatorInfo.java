// Stand-in for the Tencent offline unipay SDK's TencentUnipayOperatorInfo: the operator from the
// SIM's IMSI prefix (0 mobile, 1 telecom, 2 unicom, -1 unknown).
package com.tencent.unipay.offline.common;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TencentUnipayOperatorInfo {

	private Activity activity;

	public TencentUnipayOperatorInfo(Activity activity) {
		this.activity = activity;
	}

	public int getOperator() {
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi == null) {
				return -1;
			}
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
				return 0;
			}
			if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				return 1;
			}
			if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				return 2;
			}
		} catch (Exception e) {
		}
		return -1;
	}
}
