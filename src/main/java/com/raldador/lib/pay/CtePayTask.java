/*
 * Runs on CtePay's handler to launch CTEStoreSDKActivity for one fee index. It packs the code,
 * channel, orientation, name and price into the intent extras.
 */
package com.raldador.lib.pay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;

import java.util.HashMap;

class CtePayTask implements Runnable {

	final CtePay owner;
	private final int index;
	private final GLibPayCallback callback;

	CtePayTask(CtePay ctePay, int index, GLibPayCallback callback) {
		owner = ctePay;
		this.index = index;
		this.callback = callback;
	}

	public void run() {

		if (owner.callbacks == null) {
			owner.callbacks = new HashMap();
		}

		Intent intent = new Intent();
		intent.setClass(owner.activity, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", owner.cteCodes[index]);
		bundle.putString("channelId", owner.channel);
		// This flag is true only when the activity requests SCREEN_ORIENTATION_LANDSCAPE.
		bundle
				.putBoolean("ScreenHorizontal",
						(owner.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
		bundle.putString("chargeName", owner.feeNames[index]);
		bundle.putInt("priceType", 0);
		// The price is feeMoneys divided by 100 as a float, formatted to two decimals: "150"
		// becomes "1.50".
		bundle.putString("price", String.format("%.2f", Float
				.parseFloat(owner.feeMoneys[index]) / 100));
		bundle.putString("requestId", "1000956");

		// 以计费索引作为请求码保存回调，供onActivityResult取回
		owner.callbacks.put("" + index, callback);
		
		intent.putExtras(bundle);
		// The request code is the fee index, which CtePay.onActivityResult receives back as
		// feeIndex.
		owner.activity.startActivityForResult(intent, index);
	}
}
