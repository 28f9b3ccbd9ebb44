// Stand-in for the OP global billing SDK's OPGlobalInterface: its calls only log.
package com.op.opglobalinterface;

import android.content.Context;
import android.util.Log;

public class OPGlobalInterface {

	private static final String TAG = "OPGlobalInterface";

	public static void opBilling(String billingType, String name, String money, boolean paid) {
		Log.i(TAG, "opBilling " + billingType + " " + name + " " + money + " " + paid);
	}

	public static void opBillingServerStart(Context context) {
		Log.i(TAG, "opBillingServerStart");
	}
}
