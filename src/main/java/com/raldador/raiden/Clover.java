/*
 * Hosts the game as one Activity: onCreate sets up JNIFunc and A5DeviceManager before
 * A5LibCpp.onCreate, and every life-cycle method calls the superclass first, then the matching
 * A5LibCpp method. Activity results go to GLib.onActivityResult instead.
 */
package com.raldador.raiden;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.brivotor.lib.cpp.A5LibCpp;
import com.raldador.lib.A5DeviceManager;
import com.raldador.lib.GLib;

/**
 * 游戏主界面：初始化JNI桥与GLib，并把生命周期转给A5LibCpp
 */
public class Clover extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 游戏的GL视图由native库绘制，这里只放一个普通的容器
		setContentView(new FrameLayout(this));

		JNIFunc.init(this);
		A5DeviceManager.init(this);
		// A failing native start is only logged, so the activity stays open; the other life-cycle
		// calls have no such guard.
		try {
			A5LibCpp.onCreate(this);
		} catch (Exception e) {
			Log.e("Clover", "A5LibCpp onCreate failed", e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		A5LibCpp.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		A5LibCpp.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		A5LibCpp.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		A5LibCpp.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		A5LibCpp.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GLib.onActivityResult(requestCode, resultCode, data);
	}
}
