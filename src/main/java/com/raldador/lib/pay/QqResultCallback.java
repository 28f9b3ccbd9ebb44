package com.raldador.lib.pay;

import com.tencent.unipay.offline.TencentUnipayCallBack;

/**
 * Reads callback and feeIndex from QqPay when a result arrives, so it always reports on the latest
 * request.
 */
class QqResultCallback implements TencentUnipayCallBack {
	final QqPay qqPay;

	QqResultCallback(QqPay qqPay) {
		this.qqPay = qqPay;
	}

	public void OnResult(int code, String message) {
		// Code 0 gives 1, code 2 gives 3, code 1 gives nothing, every other code gives 0.
		if (code == 0) {
			this.qqPay.callback.onPayResult(1, this.qqPay.feeIndex);
			return;
		}
		if (code == 2) {
			this.qqPay.callback.onPayResult(3, this.qqPay.feeIndex);
			return;
		}
		if (code == 1) {
			return;
		}
		// qqPay.callback is null until a pay callback has been built, so a result that early would
		// throw.
		this.qqPay.callback.onPayResult(0, this.qqPay.feeIndex);
	}
}
