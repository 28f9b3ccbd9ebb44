/*
 * Adapts the MM purchase SDK to GLibPay, with the instance itself as the SDK listener. The
 * constructor loads the app id, key and fee codes into static fields, sets the app info and starts
 * init at once; onInitFinish then sets the static initialized flag. pay stores the callback, and
 * then either fails immediately or records feeIndex and posts an MmwPayTask. onBillingFinish
 * reports to the stored callback and then clears it together with feeIndex. Only one request can
 * be pending per instance, because a second pay call replaces the stored callback.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.raldador.lib.util.CommUtils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MmwPay implements GLibPay, OnPurchaseListener {

	Activity activity;
	private static boolean initialized = false;

	static Purchase purchase;

	static String appId = null;
	static String appKey = null;

	static String[] feeCodes = null;
	private int feeIndex = -1;
	private Handler handler = null;
	private GLibPayCallback callback = null;

	public MmwPay(Activity activity) {
		this.activity = activity;
		purchase = Purchase.getInstance();
		MmwPay.initialized = false;
		this.handler = new Handler();

		MmwPay.appId = this.activity.getString(CommUtils
				.getResString(this.activity.getPackageName(),
						"glib_sms_mmw_app_id"));
		MmwPay.appKey = this.activity.getString(CommUtils
				.getResString(this.activity.getPackageName(),
						"glib_sms_mmw_app_key"));
		MmwPay.feeCodes = this.activity.getResources().getStringArray(
				CommUtils.getResArray(this.activity.getPackageName(),
						"glib_sms_mmw_codes"));
		// App info and init are set up in the constructor rather than in onCreate, so init starts
		// as soon as the object exists.
		MmwPay.purchase.setAppInfo(MmwPay.appId, MmwPay.appKey, 1);
		MmwPay.purchase.init(this.activity, this);

		Log.e("GLib:MMWPay:", "smsInit");
	}

	@Override
	public GLibPayInfo getA5PayInfo(int index) {
		return null;
	}

	@Override
	public String getName() {
		return "移动MM弱";
	}

	@Override
	public int getOper() {
		return 255;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		// Codes 102, 104 and 1001 count as success, but success is reported only when info is
		// non-null. With a null info nothing is reported, yet the pending state below is still
		// cleared.
		if ((code == 102 || code == 104 || code == 1001) && this.callback != null) {
			if (info != null) {
				Log.e("GLib:MMWPay:", "PAY_SUCCESS code:" + code + "HashMap:"
						+ info);
				this.callback.onPayResult(GLibPayConstant.PAY_SUCCESS, this.feeIndex);
			}
		} else if (this.callback != null) {
			Log.e("GLib:MMWPay:", "PAY_FAIL " + code);
			this.callback.onPayResult(GLibPayConstant.PAY_FAIL, this.feeIndex);
		}
		// This runs after every result, so a later result finds a null callback and reports
		// nothing.
		this.feeIndex = -1;
		this.callback = null;
	}

	@Override
	public void onCreate() {
		Log.e("GLib:MMWPay", String.valueOf(MmwPay.appId));
	}

	@Override
	public void onDestroy() {
		Log.e("GLib:MMWPay onDestroy", "nothing");
	}

	@Override
	public void onInitFinish(int code) {
		// The flag is set even when the code is not 100; a failing code is only logged.
		initialized = true;
		if (code != 100) {
			Log.e("GLib:MMWPay:", "init failed code " + code);
		}
	}

	@Override
	public void onPause() {
		Log.e("GLib:MMWPay onPause", "activity: " + activity);
		MobileAgent.onPause(activity);
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {

	}

	@Override
	public void onResume() {
		Log.d("GLib:MMWPay onResume", "activity: " + activity);
		MobileAgent.onResume(activity);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
		Log.e("GLib:MMWPay onStop", "nothing");
	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}

	@Override
	public void pay(int feeIndex, GLibPayCallback callback) {
		// The callback is stored before the check, so even a rejected call replaces any pending
		// callback.
		this.callback = callback;
		if (!initialized) {
			callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
		} else {
			Log.e("Glib:MMWPay Start", "feeCodes：" + MmwPay.feeCodes[feeIndex]
					+ " feeIndex: " + feeIndex);
			// The index is kept on the instance because onBillingFinish reports with it rather
			// than through a per-order listener.
			this.feeIndex = feeIndex;
			this.handler.post(new MmwPayTask(this, feeIndex));
		}
	}

}
