/*
 * Fills the whole canvas with one color through drawColor.
 */
package com.raldador.lib.util;

import android.graphics.Canvas;

public class CanvasUtils {

	public static void fillColor(Canvas canvas, int color) {
		canvas.drawColor(color);
	}
}
