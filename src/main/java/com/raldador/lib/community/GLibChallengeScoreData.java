/*
 * Immutable challenge score, readable only within this package and subclasses.
 */
package com.raldador.lib.community;

public class GLibChallengeScoreData {

	private long score;


	public GLibChallengeScoreData(long score) {
		this.score = score;
	}


	protected long getScore() {
		return score;
	}


}
