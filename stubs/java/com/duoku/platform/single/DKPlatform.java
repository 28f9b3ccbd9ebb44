// Stand-in for the Baidu DuoKu single-game SDK's DKPlatform: init answers function_code 5001;
// the pay center answers function_status_code 3015 (failed), or 3010 (paid) when a test sets
// paidForTest; exit asks with a plain dialog.
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {

	private static final String TAG = "DKPlatform";

	/** Set only by a test: when true, the pay center reports 3010 (paid) instead of 3015. */
	public static boolean paidForTest = false;

	private static DKPlatform instance = null;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		Log.i(TAG, "init landscape=" + landscape + " " + mode);
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.i(TAG, "bdgameInit");
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgamePause(Activity activity, IDKSDKCallBack callback) {
		Log.i(TAG, "bdgamePause");
	}

	public void bdgameExit(final Activity activity, final IDKSDKCallBack callback) {
		Log.i(TAG, "bdgameExit");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Exit")
						.setMessage("Exit the game?")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onResponse("{}");
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
	}

	/** The third argument is always null in the game; its type is left as Object. */
	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object unused,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		Log.i(TAG, "invokePayCenterActivity");
		callback.onResponse("{\"function_status_code\":" + (paidForTest ? 3010 : 3015) + "}");
	}

	public void stopSuspenstionService(Activity activity) {
		Log.i(TAG, "stopSuspenstionService");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "pauseBaiduMobileStatistic");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "resumeBaiduMobileStatistic");
	}
}
