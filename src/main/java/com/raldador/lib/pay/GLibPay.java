package com.raldador.lib.pay;

import android.content.Intent;

/**
 * A pay backend; GLib creates one for the chosen pay channel and passes the activity's life cycle
 * on to it.
 */
public interface GLibPay {

	/**
	 * feeIndex is the same fee index that pay() takes as index.
	 */
	public GLibPayInfo getA5PayInfo(int feeIndex);

	public String getName();

	public int getOper();

	/**
	 * Gets the activity's onActivityResult arguments unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onCreate();

	public void onDestroy();

	public void onPause();

	public void onResume();

	public void onStart();

	public void onStop();

	/**
	 * The result reaches callback with the same fee index.
	 */
	public void pay(int index, GLibPayCallback callback);
}
