/*
 * Full-screen activity without a title that shows an ExitDialogView, keeps the screen on while
 * open, and dismisses that view when destroyed.
 */
package com.raldador.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.raldador.lib.exit.ExitDialogView;

public class GLibExitActivity extends Activity{
	private ExitDialogView exitView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which is why this comes before
		// the view is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags (  
				WindowManager.LayoutParams. FLAG_FULLSCREEN,   
				WindowManager.LayoutParams. FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		exitView = new ExitDialogView(this);
		setContentView(exitView);
		Log.v("GLib", "GLibExitActivity onCreate");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exitView.dismiss();
		Log.v("GLib", "GLibExitActivity onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without reaching Activity's own key handling, so Back does not close
		// this screen; other keys are handled normally.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}	
}
