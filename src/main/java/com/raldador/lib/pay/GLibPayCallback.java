package com.raldador.lib.pay;

/**
 * Receives the final outcome of one pay request; feeIndex echoes the index passed to pay().
 */
public interface GLibPayCallback {

	/**
	 * 计费结果
	 * 
	 * @param result
	 *            ，PAY_SUCCESS-成功，PAY_FAIL-支付失败，PAY_CANCEL-取消支付
	 * @param feeIndex
	 *            ，计费索引
	 */
	public void onPayResult(int result, int feeIndex);
}
