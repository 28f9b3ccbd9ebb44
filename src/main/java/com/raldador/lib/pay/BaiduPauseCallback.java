/*
 * Receives the response of bdgamePause, which BaiduPay.onPause starts, and only writes a log line.
 */
package com.raldador.lib.pay;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

class BaiduPauseCallback implements IDKSDKCallBack {

    final BaiduPay parent;

    BaiduPauseCallback(BaiduPay baiduPay) {
        parent = baiduPay;
    }

    @Override
    public void onResponse(String response) {
        Log.d("BaiDuPay", "bggamePause success");
    }

}
