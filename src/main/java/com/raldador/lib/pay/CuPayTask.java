/*
 * Runs on CuPay's handler and starts a Utils payment for one fee code, using the static
 * GLib.activity rather than the activity that CuPay was built with.
 */
package com.raldador.lib.pay;

import android.util.Log;

import com.raldador.lib.GLib;
import com.unicom.dcLoader.Utils;

class CuPayTask implements Runnable {

	final CuPay owner;
	private final int index;
	private final GLibPayCallback callback;

	CuPayTask(CuPay cuPay, int index, GLibPayCallback callback) {
		owner = cuPay;
		this.index = index;
		this.callback = callback;
	}

	public void run() {
		Log.d("GLib", "CUPay feeCodes" + CuPay.cuCodes[index]);
		Utils.getInstances().pay(GLib.activity, CuPay.cuCodes[index], owner.new CuPayListener(index, callback));
	}
}
