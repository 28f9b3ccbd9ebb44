/*
 * Bridges the community SDK's challenge callback to the game's GLibChallengeDelegate, forwarding
 * it only when the SDK reports a current challenge id.
 */
package com.raldador.lib.community;

import cn.emagsoftware.gamecommunity.api.GameCommunity;
import cn.emagsoftware.gamecommunity.callback.IChallenge;

import com.raldador.lib.util.StringUtils;

class CmChallengeAdapter implements IChallenge{
	final CmCommunity owner;
	private final GLibChallengeDelegate delegate;

	CmChallengeAdapter(CmCommunity cmCommunity, GLibChallengeDelegate challengeDelegate) {
		owner = cmCommunity;
		delegate = challengeDelegate;
	}


	public void challenge() {
		// When getCurrentChallengeId() gives an empty value, the delegate is skipped.
		if (!StringUtils.isEmpty(GameCommunity.getCurrentChallengeId()))
			delegate.challenge();
	}
}
