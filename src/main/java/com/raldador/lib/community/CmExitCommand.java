/*
 * Exit command that hands the exit flow to GameInterface.exit, with the owner's activity and a
 * CmExitCallback.
 */
package com.raldador.lib.community;

import cn.cmgame.billing.api.GameInterface;

import com.raldador.lib.cmd.GLibCmd;

class CmExitCommand implements GLibCmd{
	final CmCommunity owner;

	CmExitCommand(CmCommunity cmCommunity) {
		owner = cmCommunity;
	}

	public void action() {
		GameInterface.exit(owner.activity, new CmExitCallback(this));
	}
}
