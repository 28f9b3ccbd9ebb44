/*
 * Implements GLibCommunity over the EgameSns SDK. The constructor reads the game id, package name,
 * client id and secret from string resources, encrypting the package name with EgameSnsUtils.
 * onCreate initializes the SDK with these values and shows its floating view, and resume, pause
 * and destroy are forwarded to the SDK. Only default-type scores are submitted, and more-games
 * opens the SDK's list. The other features do nothing: there is no exit command and music is
 * reported as off.
 */
package com.raldador.lib.community;

import android.app.Activity;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.cores.SnsColor;
import cn.egame.terminal.snsforgame.utils.EgameSnsUtils;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtils;

public class CtCommunity implements GLibCommunity{
	private Activity activity;

	private int gameId;

	private String encryptedPackageName;
	private String clientId;
	private String clientSecret;

	public CtCommunity(Activity activity) {
		this.activity = activity;

		loadConfig();
	}

	private void loadConfig() {
		String packageName = activity.getPackageName();
		int resId = CommUtils.getResString(packageName,"glib_community_ct_game_id");
		// StringUtils.toInt turns the resource text into the numeric game id that gameInit takes.
		this.gameId = StringUtils.toInt(activity.getString(resId));

		resId = CommUtils.getResString(activity.getPackageName(), "glib_game_info_package_name");
		this.encryptedPackageName = EgameSnsUtils.encrypt(activity.getString(resId));

		resId = CommUtils.getResString(packageName,"glib_community_ct_client_id");
		this.clientId = activity.getString(resId);

		resId = CommUtils.getResString(packageName,"glib_community_ct_client_secret");
		this.clientSecret = activity.getString(resId);
	}

	@Override
	public void clearChallengeState() {
	}

	@Override
	public GLibCmd getExitCmd() {
		// Callers get no exit command from this implementation and must handle null.
		return null;
	}

	@Override
	public boolean isMusicEnabled() {
		return false;
	}

	@Override
	public void onCreate() {
		EgameSns.gameInit(activity, gameId, encryptedPackageName, clientId, clientSecret);
		EgameSns.showFloatView(activity, null);
	}

	@Override
	public void onDestroy() {
		EgameSns.gameExit();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		EgameSns.onResume(activity);
	}

	@Override
	public void onPause() {
		EgameSns.onPause();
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
		EgameSns.enterMoreGame();
	}

	@Override
	public void gotoRecommend() {
	}

	@Override
	public void submitScore(GLibGameScoreData gameScoreData) {
		String scoreType = gameScoreData.getType();
		// Scores of any type other than DEFAULTTYPE ("0") are dropped; for example, new
		// GLibGameScoreData("2", 50) is never sent.
		if(GLibGameScoreData.DEFAULTTYPE.equals(scoreType)){
			long score = gameScoreData.getScore();
			// The score goes out three ways: cast to int, as an encrypted decimal string, and
			// inside a fixed message where getColorString colors it red.
			EgameSns.submitScore((int) score, EgameSnsUtils.encrypt("" + score), "", "\u5728\u6e38\u620f\u4e2d\u63d0\u4ea4\u4e86\u6210\u7ee9" + EgameSns.getColorString("" + score, SnsColor.RED) + "\u5206");
		}
	}

	@Override
	public void submitChallengeScore(GLibChallengeScoreData scoreData) {
	}

	@Override
	public void setChallengeDelegate(GLibChallengeDelegate challengeDelegate) {
	}
}
