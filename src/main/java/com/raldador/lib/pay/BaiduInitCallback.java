/*
 * Handles the response of DKPlatform.init from BaiduPay.initSdk: it parses the JSON and asks
 * BaiduPay to run initGame only when function_code is 5001.
 */
package com.raldador.lib.pay;

import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

class BaiduInitCallback implements IDKSDKCallBack {

    final BaiduPay parent;

    BaiduInitCallback(BaiduPay baiduPay) {
        parent = baiduPay;
    }

    @Override
    public void onResponse(String response) {
        Log.d("GLibBaiduPay", response);
        try {
            JSONObject js = new JSONObject(response);
            if (js.getInt("function_code") == 5001) {
                parent.initGame();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
