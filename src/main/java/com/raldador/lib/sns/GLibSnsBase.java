package com.raldador.lib.sns;

import android.app.Activity;

import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtils;

/**
 * The base of the SNS backends that GLib.GLibSns builds, one per platform.
 */
public abstract class GLibSnsBase {

	protected Activity activity;

	public GLibSnsBase(Activity activity) {
		this.activity = activity;
	}

	public abstract void auth(GLibSnsCallback lsn);

	public abstract void send(GLibSnsMsg msg, GLibSnsCallback lsn);

	/**
	 * Calls onError("empty text") and returns true when the message has no text.
	 */
	protected static boolean isEmptyText(GLibSnsMsg msg, GLibSnsCallback lsn) {
		if (msg == null || StringUtils.isEmpty(msg.getText())) {
			// lsn must not be null: an empty message still reports through it, and nothing else is
			// called.
			lsn.onError("empty text");
			return true;
		}
		return false;
	}

	protected String getSetting(String name) {
		// name must be a string resource of the app's own package; a missing one throws
		// RuntimeException from CommUtils.
		return activity.getString(CommUtils.getResString(activity.getPackageName(), name));
	}
}
