// Stand-in for the China Telecom Egame community SDK's EgameSns: logs each call and keeps the
// values of the last ones in static fields a test can read.
package cn.egame.terminal.snsforgame;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.egame.terminal.snsforgame.cores.SnsColor;

public class EgameSns {

	private static final String TAG = "EgameSns";

	public static int gameId = 0;
	public static String packageName = null;
	public static boolean floatViewShown = false;
	/** How many times the more-games page would have opened. */
	public static int moreGamesCount = 0;
	public static int lastScore = 0;
	public static String lastEncryptedScore = null;
	public static String lastScoreMessage = null;

	public static void gameInit(Activity activity, int id, String encryptedPackageName,
			String clientId, String clientSecret) {
		gameId = id;
		packageName = encryptedPackageName;
		Log.i(TAG, "gameInit " + id + " " + encryptedPackageName + " " + clientId);
	}

	public static void showFloatView(Activity activity, Object position) {
		floatViewShown = true;
		Log.i(TAG, "showFloatView");
	}

	public static void gameExit() {
		floatViewShown = false;
		Log.i(TAG, "gameExit");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void enterMoreGame() {
		moreGamesCount++;
		Log.i(TAG, "enterMoreGame: would open the more-games page");
	}

	public static void submitScore(int score, String encryptedScore, String extra, String message) {
		lastScore = score;
		lastEncryptedScore = encryptedScore;
		lastScoreMessage = message;
		Log.i(TAG, "submitScore " + score + " " + message);
	}

	public static String getColorString(String text, SnsColor color) {
		return "<font color=\"" + color.name().toLowerCase() + "\">" + text + "</font>";
	}
}
