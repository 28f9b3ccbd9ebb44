/*
 * Exit command that passes the owner's activity and an ExitCallbackImpl to CheckTool.exit;
 * ExitCallbackImpl handles whichever outcome is reported back.
 */
package com.raldador.lib.community;

import android.util.Log;

import cn.play.dserv.CheckTool;

import com.raldador.lib.cmd.GLibCmd;

class DefaultExitCommand implements GLibCmd{
	final DefaultCommunity owner;

	DefaultExitCommand(DefaultCommunity defaultCommunity) {
		owner = defaultCommunity;
	}

	public void action() {
		Log.e("GLib", "enter exit");
		CheckTool.exit(owner.activity, new ExitCallbackImpl(this));
	}
}
