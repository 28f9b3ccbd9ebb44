// Stand-in for the Huizhi statistics SDK's MobClientAgent: the official-package check always
// refuses; uploads only log.
package com.huizhi.asts.api;

import android.content.Context;
import android.util.Log;

public class MobClientAgent {

	private static final String TAG = "MobClientAgent";

	public static boolean checkApp(Context context) {
		Log.i(TAG, "checkApp: refused");
		return false;
	}

	public static void uploadAction(Context context, ActionTypeEnum type, String action) {
		Log.i(TAG, "uploadAction " + type + " " + action);
	}

	public static void uploadCharge(Context context, String payName, double money) {
		Log.i(TAG, "uploadCharge " + payName + " " + money);
	}
}
