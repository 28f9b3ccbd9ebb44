/*
 * Game-side callback that CmChallengeAdapter invokes when a challenge is active.
 */
package com.raldador.lib.community;

public interface GLibChallengeDelegate {

	public void challenge();

}
