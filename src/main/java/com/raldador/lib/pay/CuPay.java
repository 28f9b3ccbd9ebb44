/*
 * Adapts the dcLoader Utils payment API to GLibPay. The constructor loads the fee-code array into
 * a static field and logs whether Utils reports itself initialized; it does not initialize Utils
 * itself. pay posts a CuPayTask, which calls Utils.pay with a CuPayListener that maps the result
 * code to a GLibPayConstant value. The lifecycle hooks do nothing.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.raldador.lib.util.CommUtils;
import com.unicom.dcLoader.Utils;

public class CuPay implements GLibPay {

	private Activity activity;
	private Handler handler;

	/**
	 * Static and replaced by each new CuPay; CuPayTask reads the entry at the fee index with no
	 * bounds check.
	 */
	static String[] cuCodes = null;

	private static int payMode = 0;

	public CuPay(Activity activity) {

		this.activity = activity;

		handler = new Handler();

		initCu();
	}

	private void initCu() {

		String packageName = activity.getPackageName();
		cuCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_cu_codes"));

		Log.e("GLib", "CUPay INIT   " + Utils.getInstances().isInit());

	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {

		return null;
	}

	@Override
	public String getName() {
		return "联通";
	}

	@Override
	public int getOper() {

		return 65280;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void pay(int index, GLibPayCallback callback) {

		handler.post(new CuPayTask(this, index, callback));
	}

	class CuPayListener implements Utils.UnipayPayResultListener {

		private GLibPayCallback callback;
		private int index;

		public CuPayListener(int index, GLibPayCallback callback) {
			this.index = index;
			this.callback = callback;
		}

		@Override
		public void PayResult(String orderId, int resultCode, int flag,
				String message) {
			// Result code 1 gives PAY_SUCCESS, 3 gives PAY_CANCEL, and 2 or any other code gives
			// PAY_FAIL.
			switch (resultCode) {
			case 1:
				callback.onPayResult(GLibPayConstant.PAY_SUCCESS, index);
				break;
			case 2:
				callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
				break;
			case 3:
				callback.onPayResult(GLibPayConstant.PAY_CANCEL, index);
				break;
			default:
				callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
				break;
			}
		}
	}
}
