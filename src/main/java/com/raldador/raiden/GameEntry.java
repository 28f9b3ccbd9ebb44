/*
 * Launcher activity that prepares the native libraries, starts Clover only if that succeeds, and
 * then finishes itself either way.
 */
package com.raldador.raiden;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameEntry extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		A5SharedLibLoader.init(this);
		if (A5SharedLibLoader.loadSharedLib()) {
			// 使用Intent启动Clover
			Intent intent = new Intent();
			intent.setClassName(this, Clover.class.getName());
			startActivity(intent);
		}
		
		// Finishing keeps this entry screen off the back stack.
		finish();
	}

}
