// Stand-in for the China Telecom dserv SDK's CheckTool: exit asks with a plain dialog; more
// logs that it would open the more-games page.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {

	private static final String TAG = "CheckTool";

	/** How many times the more-games page would have opened. */
	public static int moreCount = 0;

	public static void exit(final Activity activity, final ExitCallBack callback) {
		Log.i(TAG, "exit");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Exit")
						.setMessage("Exit the game?")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.exit();
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.cancel();
							}
						})
						.show();
			}
		});
	}

	public static void more(Context context) {
		moreCount++;
		Log.i(TAG, "more: would open the more-games page");
	}
}
