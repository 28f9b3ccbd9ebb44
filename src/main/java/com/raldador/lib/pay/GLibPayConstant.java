/*
 * Integer result codes passed to GLibPayCallback.onPayResult; the pay classes here use only
 * PAY_FAIL, PAY_SUCCESS and PAY_CANCEL.
 */
package com.raldador.lib.pay;

public interface GLibPayConstant {

	/** 支付结果 */
	public static final int PAY_FAIL = 0;
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_CANCEL = 2;
	public static final int PAY_TIMEOUT = 3;
	public static final int PAY_NEEDNOT = 4;
}
