// Stand-in for the China Mobile game community SDK's GameCommunity: keeps what it is handed in
// static fields a test can read, and logs each call.
package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;
import android.util.Log;

import cn.emagsoftware.gamecommunity.callback.IChallenge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCommunity {

	private static final String TAG = "GameCommunity";

	public static boolean initialized = false;
	/** Latest score committed per board (score type). */
	public static Map<String, Long> scores = new HashMap<String, Long>();
	/** Latest challenge score committed, null before any. */
	public static Long challengeScore = null;
	public static IChallenge delegate = null;
	public static List<String> achievementsOpened = new ArrayList<String>();
	public static boolean communityLaunched = false;
	public static boolean recommendLaunched = false;

	private static String currentChallengeId = null;

	public static void initializeSDK(Activity activity, String gameName, String key,
			String secret, String appId, String packageName) {
		initialized = true;
		Log.i(TAG, "initializeSDK " + gameName + " " + appId + " " + packageName);
	}

	public static void clearChallengeState() {
		currentChallengeId = null;
		Log.i(TAG, "clearChallengeState");
	}

	public static void exit() {
		initialized = false;
		Log.i(TAG, "exit");
	}

	public static void openAchievement(String achievementId) {
		achievementsOpened.add(achievementId);
		Log.i(TAG, "openAchievement " + achievementId);
	}

	public static void launchGameCommunity(Activity activity) {
		communityLaunched = true;
		Log.i(TAG, "launchGameCommunity: would open the community page");
	}

	public static void launchGameRecommend(Activity activity) {
		recommendLaunched = true;
		Log.i(TAG, "launchGameRecommend: would open the recommend page");
	}

	public static void commitScore(String board, long score) {
		scores.put(board, Long.valueOf(score));
		Log.i(TAG, "commitScore " + board + " " + score);
	}

	public static void commitChallengeScore(Activity activity, long score) {
		challengeScore = Long.valueOf(score);
		Log.i(TAG, "commitChallengeScore " + score);
	}

	public static void setChallengeDelegate(IChallenge challenge) {
		delegate = challenge;
		Log.i(TAG, "setChallengeDelegate " + challenge);
	}

	public static String getCurrentChallengeId() {
		return currentChallengeId;
	}

	/** A test's own call: begins a challenge and tells the delegate. */
	public static void beginChallengeForTest(String challengeId) {
		currentChallengeId = challengeId;
		Log.i(TAG, "challenge " + challengeId);
		if (delegate != null) {
			delegate.challenge();
		}
	}
}
