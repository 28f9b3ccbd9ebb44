/*
 * Wraps the MM purchase SDK's Purchase singleton behind the GLibPay interface. The constructor
 * reads an app id, an app key and a fee-code array from resources into static fields. onCreate
 * passes the id and key to Purchase and starts its init, and the listener's onInitFinish then sets
 * the static initialized flag. Until that flag is set, pay reports PAY_FAIL; after it, pay posts
 * an MmPayTask that orders one fee code. Each order gets its own MmPurchaseListener, which turns
 * the billing code into PAY_SUCCESS or PAY_FAIL for that order's callback.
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

public class MmPay implements GLibPay {

	Activity activity;

	private Handler handler;
	private static String appId = null;
	private static String appKey = null;
	/**
	 * Package-private so MmPayTask can index it; each index passed to pay needs an entry here.
	 */
	static String[] feeCodes = null;
	private static Purchase purchase = null;
	/**
	 * Reset by every constructor and set only by onInitFinish, so pay fails until init reports
	 * back.
	 */
	private static boolean initialized = false;

	public MmPay(Activity activity) {
		this.activity = activity;
		// A Handler built without a Looper binds to the constructing thread's looper, so posted
		// orders run on that thread.
		handler = new Handler();

		purchase = Purchase.getInstance();
		initialized = false;

		// Must run before onCreate, which passes appId and appKey to setAppInfo.
		loadAppConfig();
	}

	private void loadAppConfig() {
		appId = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_sms_mm_app_id"));
		appKey = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_sms_mm_app_key"));
		feeCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_mm_codes"));
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public String getName() {
		return "移动MM强";
	}

	@Override
	public int getOper() {
		return 255;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {
		purchase.setAppInfo(appId, appKey);
		Log.e("---GLibMMpay-----", "init 初始化开始");
		// This listener is built with the no-argument constructor, so its feeIndex is -1 and its
		// callback is null.
		purchase.init(activity, new MmPurchaseListener());
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {
		MobileAgent.onPause(activity);
	}

	@Override
	public void onResume() {
		MobileAgent.onResume(activity);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void pay(int feeIndex, GLibPayCallback callback) {
		// Before init finishes, the failure is reported synchronously on the caller's thread and
		// nothing is queued.
		if (!initialized) {
			callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			Log.e("---GLibMMpay-----", "pay 初始化未完成");
		} else {
			this.handler.post(new MmPayTask(this, feeIndex, callback));
			Log.e("GLibMMPay", "feeIndex:" + feeIndex);
			Log.e("GLibMMPay", feeCodes[feeIndex]);
		}
	}

	class MmPurchaseListener implements OnPurchaseListener {

		private GLibPayCallback callback;
		private int feeIndex;
		
		public MmPurchaseListener() {
			this.feeIndex = -1;
			this.callback = null;
		}

		public MmPurchaseListener(int feeIndex, GLibPayCallback callback) {
			this.feeIndex = feeIndex;
			this.callback = callback;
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
			// Codes 102, 104 and 242 count as success and every other code as failure; for
			// example, code 104 reports PAY_SUCCESS with this listener's feeIndex.
			if (code == 102 || code == 104 || code == 242) {
				Log.e("---GLibMMpay-----", "pay 成功");
				callback.onPayResult(GLibPayConstant.PAY_SUCCESS, feeIndex);
			} else {
				Log.e("---GLibMMpay-----", "订购结果："
						+ Purchase.getReason(code));
				callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			}
		}

		@Override
		public void onInitFinish(int code) {
			// The flag is set whatever the code is, so pay is enabled even when init returns an
			// error code.
			initialized = true;
			Log.e("---GLibMMpay-----", "pay 初始化完成");
		}

		@Override
		public void onQueryFinish(int code, HashMap info) {

		}

		@Override
		public void onUnsubscribeFinish(int code) {
		}

	}

}
