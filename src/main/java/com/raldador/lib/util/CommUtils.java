package com.raldador.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.InputStream;

public class CommUtils {

	/**
	 * Reads the id from the app's R class (packageName + ".R$" + type) by reflection; a missing
	 * class or field throws.
	 */
	private static int getRes(String packageName, String type, String name) {
		try {
			// R's nested classes have $ in their binary name, so R.string is looked up as
			// R$string.
			Class<?> c = Class.forName(packageName + ".R$" + type);
			// The field is static, so null stands in for the instance.
			return c.getField(name).getInt(null);
		} catch (Exception e) {
			throw new RuntimeException("no resource " + type + "/" + name + " in " + packageName, e);
		}
	}

	public static int getResString(String packageName, String name) {
		return getRes(packageName, "string", name);
	}

	public static int getResArray(String packageName, String name) {
		return getRes(packageName, "array", name);
	}

	public static int getResId(String packageName, String name) {
		return getRes(packageName, "id", name);
	}

	public static int getResLayout(String packageName, String name) {
		return getRes(packageName, "layout", name);
	}

	/**
	 * The SIM's line number; "" when there is none or it can't be read.
	 */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws SecurityException, which the catch
			// below turns into "".
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	public static void gotoActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void gotoActivity(Activity activity, String className) {
		Intent intent = new Intent();
		// The class is named only by string, so a wrong name fails when started, with
		// ActivityNotFoundException.
		intent.setClassName(activity, className);
		activity.startActivity(intent);
	}

	public static void gotoUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Decodes an image from the app's assets; null when it can't be read.
	 */
	public static Bitmap getBitmapFromAssetsByName(Activity activity, String path) {
		InputStream in = null;
		try {
			in = activity.getAssets().open(path);
			// decodeStream also returns null when the asset is not a decodable image.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			// Closed in finally, so the asset stream is released even when decoding throws.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The screen density in dots per inch, as text (e.g. "240").
	 */
	public static String getDPI(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}
}
