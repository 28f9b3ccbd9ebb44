/*
 * Routes GLibPay purchases through the Unipay API according to the detected carrier. The
 * constructor reads the operator value and loads per-carrier fee-code arrays, fee names, fee
 * amounts and the offer, channel, game id and game name strings. It then initializes the API; for
 * operator 0 or -1 it first registers the MM params and a MobilePayCallback. pay posts a
 * QqPayTask, which picks a carrier path and installs a callback. Both callback classes write
 * feeIndex and callback into this instance's shared fields, so the most recently constructed one
 * decides which request a result is reported for.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.raldador.lib.util.CommUtils;
import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.TencentUnipayCallBack;
import com.tencent.unipay.offline.TencentUnipayMMMobilepayCallBack;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;

import java.util.HashMap;

public class QqPay implements GLibPay {

	private static String appId = null;
	private static String appKey = null;

	// current feeIndex
	int feeIndex = -1;
	/**
	 * Together with feeIndex, this field is the shared pending state read by MobilePayCallback,
	 * SmsPayCallback and QqResultCallback.
	 */
	GLibPayCallback callback;

	private Handler handler;
	private static boolean initialized = false;

	String offerId;
	String channelId;
	String gameId;
	String gameName;
	String[] feeNames = null;
	String[] feeMoneys = null;

	private String[] extraCodesA = null;
	private String[] extraCodesB = null;

	TencentUnipayAPI api;

	TencentUnipayCallBack resultCallback = new QqResultCallback(this);

	/**
	 * Static arrays indexed by feeIndex and read by QqPayTask; each must hold an entry for every
	 * index passed to pay.
	 */
	static String[] mmwFeeCodes = null;
	static String[] cuFeeCodes = null;
	static String[] ctFeeCodes = null;

	public QqPay(Activity activity) {
		initialized = false;

		handler = new Handler();

		TencentUnipayOperatorInfo opInfo = new TencentUnipayOperatorInfo(
				activity);
		// The operator field is declared further down with initializer -1. Field initializers run
		// before the constructor body, so this assignment is kept.
		operator = opInfo.getOperator();
		Log.e("GLib:QqPay:", "operator " + operator);

		final String packageName = activity.getPackageName();

		appId = activity.getString(CommUtils.getResString(packageName,
				"glib_sms_qq_mmw_app_id"));
		appKey = activity.getString(CommUtils.getResString(packageName,
				"glib_sms_qq_mmw_app_key"));
		mmwFeeCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_qq_mmw_codes"));
		ctFeeCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_qq_ct_codes"));
		cuFeeCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_qq_cu_codes"));
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_fee_names"));
		feeMoneys = activity.getResources().getStringArray(
				CommUtils.getResArray(packageName, "glib_sms_fee_moneys"));

		offerId = activity.getString(CommUtils.getResString(packageName,
				"qq_offer_id"));
		channelId = activity.getString(CommUtils.getResString(packageName,
				"qq_channel_id"));
		gameId = activity.getString(CommUtils.getResString(packageName,
				"qq_game_id"));
		gameName = activity.getString(CommUtils.getResString(packageName,
				"glib_game_info_name"));
		api = new TencentUnipayAPI(activity);
		// China Mobile or unknown operator: set up MM payment up front
		if ((operator == 0) || (operator == -1)) {
			api.setMobileGameBase(12);
			api.setTencentUnipayMobileMMParams(appId, appKey);
			api.setCallBack(new MobilePayCallback());
		}
		api.init(0);
	}

	@Override
	public GLibPayInfo getA5PayInfo(int index) {
		return null;
	}

	@Override
	public String getName() {
		return "QQ";
	}

	@Override
	public int getOper() {
		return 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
		if (api != null) {
			api.destory();
		}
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
	public void pay(int feeIndex, GLibPayCallback callback) {
		// All three code arrays are indexed here, so an index missing from any of them throws
		// before a task is posted.
		Log.e("GLib", "QqPay mmwfeeCodes" + mmwFeeCodes[feeIndex] + "feeIndex"
				+ feeIndex);
		Log.e("GLib", "QqPay cufeeCodes" + cuFeeCodes[feeIndex] + "feeIndex"
				+ feeIndex);
		Log.e("GLib", "QqPay ctfeeCodes" + ctFeeCodes[feeIndex] + "feeIndex"
				+ feeIndex);
		// The purchase runs later on the handler's looper thread, and its result arrives through
		// whichever callback QqPayTask installs.
		this.handler.post(new QqPayTask(this, feeIndex, callback));
	}

	/**
	 * Holds the value the constructor reads from TencentUnipayOperatorInfo; QqPayTask switches on
	 * it.
	 */
	int operator = -1;

	class MobilePayCallback implements TencentUnipayMMMobilepayCallBack {

		/**
		 * Clearing the shared state means results reported before a task installs a new callback
		 * reach no one.
		 */
		public MobilePayCallback() {
			QqPay.this.feeIndex = -1;
			QqPay.this.callback = null;
		}

		public MobilePayCallback(int feeIndex, GLibPayCallback callback) {
			QqPay.this.feeIndex = feeIndex;
			QqPay.this.callback = callback;
		}

		@Override
		public void onBillingFinish(int code, HashMap info, String message) {
			// Any billing result here is reported as failure, and code is not read.
			if (callback != null) {
				callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			}
		}

		@Override
		public void onInitFinish(String message) {
			// Only this callback sets initialized, and it is registered only for operator 0 or -1,
			// so for other operators the flag stays false.
			initialized = true;
		}

	}

	class SmsPayCallback implements TencentUnipayCallBack {

		/**
		 * Constructing this callback overwrites the shared feeIndex and callback that OnResult
		 * reads.
		 */
		public SmsPayCallback(int feeIndex, GLibPayCallback callback) {
			QqPay.this.feeIndex = feeIndex;
			QqPay.this.callback = callback;
		}

		// code 1 is left without a result
		@Override
		public void OnResult(int code, String message) {
			if (code == 0) {
				callback.onPayResult(GLibPayConstant.PAY_SUCCESS, feeIndex);
			} else if (code == 2) {
				callback.onPayResult(GLibPayConstant.PAY_TIMEOUT, feeIndex);
			} else if (code != 1) {
				callback.onPayResult(GLibPayConstant.PAY_FAIL, feeIndex);
			}
		}
	}
}
