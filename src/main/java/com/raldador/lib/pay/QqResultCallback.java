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
		// Code 0 is success, code 2 a timeout, code 1 gives nothing, every other code a failure.
		if (code == 0) {
			this.qqPay.callback.onPayResult(GLibPayConstant.PAY_SUCCESS, this.qqPay.feeIndex);
			return;
		}
		if (code == 2) {
			this.qqPay.callback.onPayResult(GLibPayConstant.PAY_TIMEOUT, this.qqPay.feeIndex);
			return;
		}
		if (code == 1) {
			return;
		}
		// qqPay.callback is null until a pay callback has been built, so a result that early would
		// throw.
		this.qqPay.callback.onPayResult(GLibPayConstant.PAY_FAIL, this.qqPay.feeIndex);
	}
}
