/*
 * Implements Utils.UnipayPayResultListener with a PayResult that ignores every result.
 */
package com.raldador.lib;

import com.unicom.dcLoader.Utils;

class UnipayPayResultListener implements Utils.UnipayPayResultListener {

	@Override
	public void PayResult(String result, int code, int subCode, String detail) {
	}

}
