/*
 * Charges by launching CTEStoreSDKActivity for a result. pay checks the fee index against cteCodes
 * and posts a CtePayTask; the task starts the activity with the fee index as request code and
 * stores the callback under that index as a string key. When onActivityResult is called with that
 * request code, it takes the callback back out and maps the returned resultCode extra to a
 * GLibPayConstant value. The fee arrays and the channel are per instance and are read from
 * resources in the constructor.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.raldador.lib.util.CommUtils;

import java.util.HashMap;

public class CtePay implements GLibPay {

	protected Activity activity = null;
	protected String[] cteCodes = null;
	protected String[] feeMoneys = null;
	protected String[] feeNames = null;
	protected String channel = null;
	protected Handler handler = null;
	protected int requestCode = 0;
	/**
	 * Keyed by the fee index as a string, for example "3". CtePayTask creates it lazily, so it is
	 * null until the first purchase starts.
	 */
	protected HashMap callbacks = null;

	public CtePay(Activity activity) {

		this.activity = activity;

		handler = new Handler();

		this.cteCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_cte_codes"));
		this.feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		this.feeMoneys = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_moneys"));

		this.channel = activity.getString(CommUtils.getResString(activity
				.getPackageName(), "glib_sms_cte_channel"));
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public String getName() {
		return "天翼";
	}

	@Override
	public int getOper() {
		return 0;
	}

	/**
	 * The first parameter is the request code, which CtePayTask set to the fee index.
	 */
	@Override
	public void onActivityResult(int feeIndex, int resultCode, Intent data) {

		Log.e("GLib", "GLibCtePay feeIndex:" + feeIndex);

		// A result of 0 gives PAY_SUCCESS, 3 gives PAY_CANCEL, and any other value gives PAY_FAIL.
		int result = data.getExtras().getInt("resultCode");
		GLibPayCallback callback = (GLibPayCallback) this.callbacks.get("" + feeIndex);
		// The entry is removed, so a second result for the same index finds no callback and is
		// only logged.
		callbacks.remove("" + feeIndex);
		Log.e("GLib", "GLibCtePay check callback");
		if (callback == null) {
			Log.e("GLib", "GLibCtePay callback is null");
		} else if (result == 0) {
			Log.e("GLib", "GLibCtePay success");
			callback.onPayResult(GLibPayConstant.PAY_SUCCESS, feeIndex);
		} else if (3 == result) {
			Log.e("GLib", "GLibCtePay user cancel");
			callback.onPayResult(GLibPayConstant.PAY_CANCEL, feeIndex);
		} else {
			Log.e("GLib", "GLibCtePay failed.");
			callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
		}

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

		// Only cteCodes is checked; feeNames and feeMoneys must also cover index. A failed check
		// reports PAY_FAIL at once, before pay returns.
		if (cteCodes == null || cteCodes.length <= index) {
			Log.e("GLib", "the config for feecodes is wrong");
			callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
		} else {
			handler.post(new CtePayTask(this, index, callback));
		}
	}
}
