/*
 * Adapts the EgamePay SDK to GLibPay. The constructor calls EgamePay.init only for the first
 * instance, using a static flag, and then loads fee names and codes. pay posts a CtPayTask, which
 * fills the shared static params map and calls EgamePay.pay with a CtPayListener. The listener's
 * three callbacks report cancel, failure or success for the fee index. The lifecycle hooks do
 * nothing.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.raldador.lib.util.CommUtils;

import java.util.HashMap;
import java.util.Map;

public class CtPay implements GLibPay {

	Activity activity;
	private Handler handler;

	/**
	 * Parallel arrays indexed by fee index; CtPayTask reads both arrays at the index passed to
	 * pay.
	 */
	static String[] ctCodes = null;
	static String[] feeNames = null;
	/**
	 * Shared by all purchases: each CtPayTask overwrites toolsAlias and toolsDesc before calling
	 * pay, so the map holds only the values of the latest fee.
	 */
	static HashMap params = new HashMap();

	private static boolean initialized = false;

	public CtPay(Activity activity) {
		Log.i("GLib", "CT Pay SDK created");

		this.activity = activity;

		handler = new Handler();

		if (!initialized) {
			EgamePay.init(activity);
			initialized = true;
		}

		loadCtConfig();
	}

	private void loadCtConfig() {
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		ctCodes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_ct_codes"));
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public String getName() {
		return "电信";
	}

	@Override
	public int getOper() {

		return 16711680;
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
		handler.post(new CtPayTask(this, index, callback));
	}

	class CtPayListener implements EgamePayListener {

		private GLibPayCallback callback;
		private int index;

		public CtPayListener(int index, GLibPayCallback callback) {
			this.index = index;
			this.callback = callback;
		}

		public void payCancel(Map payParams) {
			Log.e("Pay_CT", payParams.get("toolsDesc") + "支付取消");
			callback.onPayResult(GLibPayConstant.PAY_CANCEL, index);
		}

		public void payFailed(Map payParams, int errorCode) {
			Log.e("Pay_CT", payParams.get("toolsDesc") + "支付失败：错误代码：" + errorCode);
			callback.onPayResult(GLibPayConstant.PAY_FAIL, index);
		}

		public void paySuccess(Map payParams) {
			Log.e("Pay_CT", payParams.get("toolsDesc") + "支付成功");
			callback.onPayResult(GLibPayConstant.PAY_SUCCESS, index);
		}

	}
}
