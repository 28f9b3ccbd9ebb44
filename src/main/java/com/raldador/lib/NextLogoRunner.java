/*
 * Runnable posted by GLibStartActivity that moves its splash screen on to the next logo.
 */
package com.raldador.lib;

/**
 * logo显示切换Runnable
 * 
 */
class NextLogoRunner implements Runnable {
	final GLibStartActivity activity;

	NextLogoRunner(GLibStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showNextLogo();
	}
}
