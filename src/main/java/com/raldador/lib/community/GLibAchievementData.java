/*
 * Immutable holder for an achievement id, read by community implementations in this package.
 */
package com.raldador.lib.community;

public class GLibAchievementData {

	private String achievementId;

	public GLibAchievementData(String achievementId) {
		this.achievementId = achievementId;
	}

	protected String getAchievementId() {
		return achievementId;
	}

}
