/*
 * Adapts the GameInterface billing API to GLibPay. The constructor initializes the SDK only for
 * the first instance, guarded by a static flag, and then loads the fee-index array. pay posts a
 * CmccPayTask to the handler, and that task calls doBilling; the inner CmccPayCallback maps the
 * SDK result code to a GLibPayConstant value. The lifecycle hooks do nothing.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.lib.config.PayConfig;
import com.raldador.lib.util.CommUtils;

public class CmccPay implements GLibPay {

	Activity activity;
	private Handler handler;

	/**
	 * Static and replaced by every new CmccPay; CmccPayTask reads entry index, so the array must
	 * cover every fee index passed to pay.
	 */
	static String[] cmFeeIndexes = null;

	/**
	 * Limits initializeApp to the first CmccPay created; later instances only reload cmFeeIndexes.
	 */
	private static boolean initialized = false;
	private static int payMode = 2;

	public CmccPay(Activity activity) {

		this.activity = activity;

		handler = new Handler();

		initCm();
	}

	private void initCm() {
		if (!initialized) {
			GameInterface.initializeApp(activity);// cmgame initialize
			initialized = true;
		}

		// 获取资源文件的值
		cmFeeIndexes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_cm_fee_indexs"));
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public String getName() {
		return "移动基地";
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
		if (PayConfig.getInstance().isSmsFeeActivated(index)) {
			payMode = 1;
		}

		handler.post(new CmccPayTask(this, index, callback));
	}

	class CmccPayCallback implements GameInterface.IPayCallback {

		private GLibPayCallback callback;
		private int index;

		public CmccPayCallback(int index, GLibPayCallback callback) {
			this.index = index;
			this.callback = callback;
		}

		/**
		 * Result code 1 gives PAY_SUCCESS, 2 logs billingIndex and gives PAY_FAIL, and any other
		 * code gives PAY_CANCEL.
		 */
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) {
			case 1:
				callback.onPayResult(GLibPayConstant.PAY_SUCCESS, index);
				break;
			case 2: {
				Log.e("GLibPay_CM", billingIndex);
				callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
				break;
			}
			default:
				callback.onPayResult(GLibPayConstant.PAY_CANCEL, index);
				break;
			}
		}
	}
}
