/*
 * GLibCommunity whose only feature is more-games, which opens a fixed web page through
 * CommUtils.gotoUrl. Lifecycle and all other calls do nothing, there is no exit command and music
 * is reported as off. It loads no configuration from resources.
 */
package com.raldador.lib.community;

import android.app.Activity;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

public class UrlCommunity implements GLibCommunity{
	Activity activity;

	public UrlCommunity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void clearChallengeState() {
	}

	@Override
	public GLibCmd getExitCmd() {
		return null;
	}

	@Override
	public boolean isMusicEnabled() {
		return false;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void openAchievement(GLibAchievementData achievementData) {
	}

	@Override
	public void gotoCommunity() {
	}

	@Override
	public void gotoMoreGames() {
		// The page address is written here in code rather than read from resources, as the other
		// implementations do with their settings.
		CommUtils.gotoUrl(activity, "http://duokoo.baidu.com/?pageid=Hdkicssp&p_tag=49824");
	}

	@Override
	public void gotoRecommend() {
	}

	@Override
	public void submitScore(GLibGameScoreData gameScoreData) {
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData scoreData) {
	}

	@Override
	public void setChallengeDelegate(GLibChallengeDelegate challengeDelegate) {
	}
}
