/*
 * Implements GLibCommunity over the GameCommunity and GameInterface SDKs. The constructor reads
 * the game name, key, secret, app id and package name from string resources, and onCreate passes
 * them to GameCommunity.initializeSDK. If the GameCommunity class cannot be loaded, available
 * becomes false and every later GameCommunity call here is skipped. The GameInterface calls (music
 * flag, more games, exit) run regardless. Start, resume, pause and stop do nothing.
 */
package com.raldador.lib.community;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;

public class CmCommunity implements GLibCommunity {
	private GLibCmd exitCmd;
	private String cmKey;
	private String cmSecret;
	private String gameName;
	private String cmAppId;

	private String packageName;

	Activity activity;

	/**
	 * Starts true and only onCreate can clear it, so guarded methods called before onCreate still
	 * reach GameCommunity.
	 */
	private boolean available = true;

	public CmCommunity(Activity activity) {
		this.activity = activity;

		// Settings are read in the constructor so they are ready when onCreate initializes the
		// SDK.
		loadConfig();
	}

	private void loadConfig() {
		String packageName = activity.getPackageName();
		int resId = CommUtils.getResString(packageName, "glib_game_info_name");
		this.gameName = activity.getString(resId);

		resId = CommUtils.getResString(packageName, "glib_community_cm_key");
		this.cmKey = activity.getString(resId);

		resId = CommUtils.getResString(packageName, "glib_community_cm_secret");
		this.cmSecret = activity.getString(resId);

		resId = CommUtils.getResString(packageName, "glib_community_cm_app_id");
		this.cmAppId = activity.getString(resId);

		resId = CommUtils.getResString(activity.getPackageName(), "glib_game_info_package_name");
		// Holds the configured package name from resources, which can differ from the runtime name
		// returned by getPackageName().
		this.packageName = activity.getString(resId);
	}

	@Override
	public void clearChallengeState() {
		if (available) {
			GameCommunity.clearChallengeState();
		}
	}

	@Override
	public GLibCmd getExitCmd() {
		// Created on the first call and reused on later calls, so callers share one command.
		if (exitCmd == null) {
			exitCmd = new CmExitCommand(this);
		}
		return exitCmd;
	}

	@Override
	public boolean isMusicEnabled() {
		return GameInterface.isMusicEnabled();
	}

	@Override
	public void onCreate() {
		try {
			// Loading the class by name first turns a missing GameCommunity SDK into a
			// ClassNotFoundException that clears available.
			Class.forName("cn.emagsoftware.gamecommunity.api.GameCommunity");
			GameCommunity.initializeSDK(activity, gameName, cmKey, cmSecret, cmAppId, packageName);
		} catch (ClassNotFoundException ex) {
			available = false;
		}
	}

	@Override
	public void onDestroy() {
		if (available) {
			GameCommunity.exit();
		}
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
		if (available) {
			GameCommunity.openAchievement(achievementData.getAchievementId());
		}
	}

	@Override
	public void gotoCommunity() {
		if (available) {
			GameCommunity.launchGameCommunity(activity);
		}
	}

	@Override
	public void gotoMoreGames() {
		// Not guarded by available; GameInterface is called whether or not GameCommunity loaded.
		GameInterface.viewMoreGames(activity);
	}

	@Override
	public void gotoRecommend() {
		if (available) {
			GameCommunity.launchGameRecommend(activity);
		}
	}

	@Override
	public void submitScore(GLibGameScoreData gameScoreData) {
		if (available) {
			GameCommunity.commitScore(gameScoreData.getType(), gameScoreData.getScore());
		}
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData scoreData) {
		if (available) {
			GameCommunity.commitChallengeScore(activity, scoreData.getScore());
		}
	}

	@Override
	public void setChallengeDelegate(GLibChallengeDelegate challengeDelegate) {
		if (available) {
			// The adapter filters callbacks so the game's delegate fires only while a challenge id
			// is set.
			GameCommunity.setChallengeDelegate(new CmChallengeAdapter(this, challengeDelegate));
		}
	}

}
