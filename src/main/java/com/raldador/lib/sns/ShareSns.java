package com.raldador.lib.sns;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The system share sheet: an ACTION_SEND chooser with the text, and the image when given.
 */
public class ShareSns extends GLibSnsBase {

	public ShareSns(Activity activity) {
		super(activity);
	}

	/**
	 * Nothing to authorize.
	 */
	@Override
	public void auth(GLibSnsCallback lsn) {
		lsn.onFinished(null);
	}

	@Override
	public void send(GLibSnsMsg msg, GLibSnsCallback lsn) {
		if (isEmptyText(msg, lsn)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg.getText());
		if (msg.getImagePath() != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(msg.getImagePath())));
		} else {
			intent.setType("text/plain");
		}
		// A null title leaves the chooser's title to the system.
		activity.startActivity(Intent.createChooser(intent, null));
		// Reported as soon as the chooser opens; whether the user shares anything is not known
		// here.
		lsn.onFinished(null);
	}
}
