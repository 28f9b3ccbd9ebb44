/*
 * Runs on BaiduPay's handler to start one purchase. It builds a GamePropsInfo, a DKCMMMData and a
 * DKCMGBData from BaiduPay's static fee arrays at the given index, then opens the pay center with
 * whichever data object payTypes selects.
 */
package com.raldador.lib.pay;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

class BaiduPayTask implements Runnable {

    final BaiduPay owner;
    private final int index;
    private final GLibPayCallback callback;

    BaiduPayTask(BaiduPay baiduPay, int index, GLibPayCallback callback) {
        owner = baiduPay;
        this.index = index;
        this.callback = callback;
    }

    public void run() {

        // Integer.parseInt followed by integer division by 100 drops the remainder, so "600"
        // becomes "6" and "150" becomes "1"; a non-numeric entry throws NumberFormatException.
        GamePropsInfo propsInfo = new GamePropsInfo(BaiduPay.baiduCodes[index], (Integer.parseInt(BaiduPay.feeMoneys[index])/100) + "", BaiduPay.feeNames[index], "dododo");
        DKCMMMData cmmm = new DKCMMMData(BaiduPay.appId, BaiduPay.appKey);
        cmmm.setUserdata("dododo");//设置透传的参数
        cmmm.setSKIN(1);
        cmmm.setPaycode(BaiduPay.mmwCodes[index]);
        DKCMGBData gbData = new DKCMGBData(BaiduPay.cmFeeIndexes[index]);
        BaiduPay.BaiduPayCallback payCallback = owner.new BaiduPayCallback(index,
                callback);

        // Same rule as in initSdk: "1" passes only gbData, and any other value passes only cmmm.
        if ("1".equals(BaiduPay.payTypes)) {
            DKPlatform.getInstance().invokePayCenterActivity(owner.activity, propsInfo, null, null, gbData, payCallback);
        } else {
            DKPlatform.getInstance().invokePayCenterActivity(owner.activity, propsInfo, null, cmmm, null, payCallback);
        }
    }
}
