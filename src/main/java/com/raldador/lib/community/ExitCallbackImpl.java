/*
 * Receives the CheckTool exit result. cancel only logs, while exit finishes the activity unless it
 * is already finishing, kills the process and then calls System.exit(0).
 */
package com.raldador.lib.community;

import android.util.Log;

import cn.play.dserv.ExitCallBack;

class ExitCallbackImpl implements ExitCallBack{
	final DefaultExitCommand owner;

	ExitCallbackImpl(DefaultExitCommand defaultExitCommand) {
		owner = defaultExitCommand;
	}
	public void cancel() {
		Log.e("GLib", "exitGame2");
	}

	public void exit() {
		if (!owner.owner.activity.isFinishing()) {
			owner.owner.activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
