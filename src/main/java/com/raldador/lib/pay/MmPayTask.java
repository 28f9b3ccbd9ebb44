/*
 * Runnable that MmPay.pay posts on its handler. It orders the fee code at feeIndex on the Purchase
 * singleton and binds a new listener to that index and callback.
 */
package com.raldador.lib.pay;

import mm.purchasesdk.Purchase;

class MmPayTask implements Runnable {

	final MmPay mmPay;
	private final int feeIndex;
	private final GLibPayCallback callback;

	MmPayTask(MmPay mmPay, int feeIndex, GLibPayCallback callback) {
		this.mmPay = mmPay;
		this.feeIndex = feeIndex;
		this.callback = callback;
	}

	@Override
	public void run() {
		Purchase.getInstance().order(mmPay.activity, MmPay.feeCodes[this.feeIndex],
				mmPay.new MmPurchaseListener(this.feeIndex, this.callback));
	}
	
}
