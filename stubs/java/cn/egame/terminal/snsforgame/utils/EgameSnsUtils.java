// Stand-in for the China Telecom Egame community SDK's EgameSnsUtils: encrypt is a plain
// reversible encoding (Base64 of the UTF-8 bytes).
package cn.egame.terminal.snsforgame.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EgameSnsUtils {

	public static String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
