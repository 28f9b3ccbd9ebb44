/*
 * Runnable that opens the CheckTool more-games screen for the owner's activity; it is meant to be
 * posted to the UI thread.
 */
package com.raldador.lib.community;

import cn.play.dserv.CheckTool;

class MoreGamesTask implements Runnable{
	final DefaultCommunity owner;

	MoreGamesTask(DefaultCommunity defaultCommunity) {
		owner = defaultCommunity;
	}

	public void run() {
		CheckTool.more(owner.activity);
	}
}
