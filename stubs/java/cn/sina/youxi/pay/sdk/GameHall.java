// Stand-in for the Sina game hall SDK's GameHall: its lifecycle calls only log and are listed in
// calls for a test to read.
package cn.sina.youxi.pay.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameHall {

	private static final String TAG = "GameHall";

	private static GameHall instance = null;

	/** Names of the lifecycle calls received, in order. */
	public static List<String> calls = new ArrayList<String>();

	public static GameHall getInstance(Activity activity) {
		if (instance == null) {
			instance = new GameHall();
		}
		return instance;
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
		Log.i(TAG, "onCreate");
	}

	public void onResume() {
		calls.add("onResume");
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		calls.add("onPause");
		Log.i(TAG, "onPause");
	}
}
