/*
 * Runs on CmccPay's handler and starts billing for one fee index. It passes the configured billing
 * index, the repeatable flag from PayConfig and a CmccPayCallback that reports the result.
 */
package com.raldador.lib.pay;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.lib.config.PayConfig;

class CmccPayTask implements Runnable {

	final CmccPay owner;
	private final int index;
	private final GLibPayCallback callback;

	CmccPayTask(CmccPay cmccPay, int index, GLibPayCallback callback) {
		owner = cmccPay;
		this.index = index;
		this.callback = callback;
	}

	public void run() {
		Log.e("GLibPay_CM", "移动计费索引:" + CmccPay.cmFeeIndexes[index]);
		GameInterface.doBilling(owner.activity, true,
				PayConfig.getInstance().isSmsFeeRepeatable(index),
				CmccPay.cmFeeIndexes[index], null, owner.new CmccPayCallback(
						index, callback));
	}
}
