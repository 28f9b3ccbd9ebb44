/*
 * Runnable that MmwPay.pay posts. On the handler's thread it reapplies the app info and orders the
 * fee code at feeIndex, with the MmwPay instance receiving the result.
 */
package com.raldador.lib.pay;

import android.util.Log;

class MmwPayTask implements Runnable {
	final MmwPay mmwPay;
	private final int feeIndex;

	MmwPayTask(MmwPay mmwPay, int feeIndex) {
		this.mmwPay = mmwPay;
		this.feeIndex = feeIndex;
	}

	public void run() {
		Log.e("Glib:MMWPay Startpay run", "handler MM SDK pay");
		MmwPay.purchase.setAppInfo(MmwPay.appId, MmwPay.appKey, 1);
		MmwPay.purchase.order(this.mmwPay.activity,
				MmwPay.feeCodes[this.feeIndex], 1,
				"dododo", false, this.mmwPay);
	}
}
