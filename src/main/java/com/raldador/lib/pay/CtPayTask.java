/*
 * Runs on CtPay's handler: it writes the fee code and name for index into CtPay.params, then
 * starts EgamePay.pay with a listener bound to that index.
 */
package com.raldador.lib.pay;

import cn.egame.terminal.paysdk.EgamePay;

class CtPayTask implements Runnable {

	final CtPay owner;
	private final int index;
	private final GLibPayCallback callback;

	CtPayTask(CtPay ctPay, int index, GLibPayCallback callback) {
		owner = ctPay;
		this.index = index;
		this.callback = callback;
	}

	public void run() {
		CtPay.params.put("toolsAlias", CtPay.ctCodes[index]);
		CtPay.params.put("toolsDesc", CtPay.feeNames[index]);

		CtPay.CtPayListener listener = owner.new CtPayListener(index, callback);
		EgamePay.pay(owner.activity, CtPay.params, listener);
	}
}
