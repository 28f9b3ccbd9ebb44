/*
 * Callback for the payment library's pay result; PayResult does nothing, so the result and its
 * codes are dropped.
 */
package com.raldador.lib;

import com.unicom.dcLoader.Utils;

/**
 * @ClassName UnipayResultListener
 */
class UnipayResultListener implements Utils.UnipayPayResultListener{
    final GLibApplication application;

    UnipayResultListener(GLibApplication application){
        this.application = application;
    }

    @Override
    public void PayResult(String result, int code, int subCode, String detail) {
        // 支付结果在此不做处理
    }


}
