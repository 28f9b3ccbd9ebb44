// Stand-in for the China Telecom eStore SDK's CTEStoreSDKActivity: ends at once with the int
// extra "resultCode" 1 (failed), or 0 (paid) when a test sets paidForTest.
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class CTEStoreSDKActivity extends Activity {

	/** Set only by a test: when true, the result is 0 (paid) instead of 1 (failed). */
	public static boolean paidForTest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("CTEStoreSDKActivity", "pay " + getIntent().getExtras());
		Intent data = new Intent();
		data.putExtra("resultCode", paidForTest ? 0 : 1);
		setResult(RESULT_OK, data);
		finish();
	}
}
