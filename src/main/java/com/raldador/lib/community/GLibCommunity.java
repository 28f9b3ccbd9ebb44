/*
 * Each market's implementation receives the activity's life-cycle calls alongside the game's
 * requests to open community screens, submit scores and track challenges, and getExitCmd hands
 * back the command that starts its exit flow.
 */
package com.raldador.lib.community;

import com.raldador.lib.cmd.GLibCmd;

/**
 * A market's community: scores, achievements, challenges, more games and the exit flow.
 */
public interface GLibCommunity {

	public void clearChallengeState();

	public GLibCmd getExitCmd();

	public boolean isMusicEnabled();

	public void onCreate();

	public void onDestroy();

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void openAchievement(GLibAchievementData achievementData);

	public void gotoCommunity();

	public void gotoMoreGames();

	public void gotoRecommend();

	public void submitScore(GLibGameScoreData gameScoreData);

	public void submitChallengeScore(GLibChallengeScoreData scoreData);

	public void setChallengeDelegate(GLibChallengeDelegate challengeDelegate);
}
