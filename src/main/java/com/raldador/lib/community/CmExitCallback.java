package com.raldador.lib.community;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

/**
 * Exit callback of GameInterface.exit: confirm ends the game, cancel only logs, so the game keeps
 * running.
 */
class CmExitCallback implements GameInterface.GameExitCallback {
	/**
	 * The command that created this callback; owner.owner.activity is the activity that finishes
	 * on confirm.
	 */
	final CmExitCommand owner;

	CmExitCallback(CmExitCommand cmExitCommand) {
		owner = cmExitCommand;
	}

	public void onCancelExit() {
		Log.e("GLib", "exitGame cancel");
	}

	/**
	 * Finishes the activity unless it is already finishing, then kills the process; System.exit is
	 * a second way out if the kill returns.
	 */
	public void onConfirmExit() {
		if (!owner.owner.activity.isFinishing()) {
			owner.owner.activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
