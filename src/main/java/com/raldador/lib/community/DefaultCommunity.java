/*
 * Fallback GLibCommunity that supports just exit and more-games, both through CheckTool. All other
 * calls do nothing, and music is reported as off. The constructor reads one string resource into
 * bundId.
 */
package com.raldador.lib.community;

import android.app.Activity;
import android.util.Log;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

public class DefaultCommunity implements GLibCommunity {
	private String bundId = "";

	/**
	 * Package-private so DefaultExitCommand and MoreGamesTask can reach the activity through their
	 * owner field.
	 */
	Activity activity;

	public DefaultCommunity(Activity activity) {
		this.activity = activity;

		loadConfig();
	}

	private void loadConfig() {
		String packageName = activity.getPackageName();
		int resId = CommUtils.getResString(packageName, "glib_ct_community_bundID");
		this.bundId = activity.getString(resId);
	}

	@Override
	public void clearChallengeState() {
	}

	@Override
	public GLibCmd getExitCmd() {
		Log.e("GLib", "exitGame1");
		// Builds a new command on every call instead of caching one.
		return new DefaultExitCommand(this);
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
		// MoreGamesTask is posted through runOnUiThread so CheckTool.more runs on the UI thread,
		// even when gotoMoreGames is called from another thread.
		activity.runOnUiThread(new MoreGamesTask(this));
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
