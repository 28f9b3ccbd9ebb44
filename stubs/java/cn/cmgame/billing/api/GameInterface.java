// Stand-in for the China Mobile game billing SDK's GameInterface: billing answers unpaid (2)
// unless a test sets paidForTest (then 1); exit asks with a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	/** Set only by a test: when true, doBilling reports 1 (paid) instead of 2 (failed). */
	public static boolean paidForTest = false;

	/** How many times the more-games page would have opened. */
	public static int moreGamesViewed = 0;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " repeated=" + repeated);
		callback.onResult(paidForTest ? 1 : 2, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		moreGamesViewed++;
		Log.i(TAG, "viewMoreGames: would open the more-games page");
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Exit")
						.setMessage("Exit the game?")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						})
						.show();
			}
		});
	}
}
