// Stand-in for the Baidu Frontia SDK's FrontiaApplication: init only logs.
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
		Log.i("FrontiaApplication", "initFrontiaApplication");
	}
}
