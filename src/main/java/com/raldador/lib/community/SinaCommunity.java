/*
 * GLibCommunity that only drives the GameHall SDK's lifecycle. onCreate gets the GameHall instance
 * for the activity and calls its onCreate, and resume and pause are forwarded to that instance.
 * Every feature call does nothing, there is no exit command and music is reported as off.
 */
package com.raldador.lib.community;

import android.app.Activity;

import cn.sina.youxi.pay.sdk.GameHall;

import com.raldador.lib.cmd.GLibCmd;

public class SinaCommunity implements GLibCommunity{
	private Activity activity = null;
	/**
	 * Set only in onCreate, so onResume and onPause must not run before onCreate or they
	 * dereference null.
	 */
	private GameHall gameHall = null;

	public SinaCommunity(Activity activity) {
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
		this.gameHall = GameHall.getInstance(activity);
		this.gameHall.onCreate(activity);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {
		this.gameHall.onResume();

	}

	@Override
	public void onPause() {
		this.gameHall.onPause();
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
