/*
 * Receives the response of the platform's bdgameInit call, which BaiduPay.initGame starts, and
 * only writes it to the log.
 */
package com.raldador.lib.pay;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

class BaiduGameInitCallback implements IDKSDKCallBack {

    final BaiduPay parent;

    BaiduGameInitCallback(BaiduPay baiduPay) {
        parent = baiduPay;
    }

    @Override
    public void onResponse(String response) {
        Log.d("GLibBaiduPay", "bggameInit success" + response);
    }

}
