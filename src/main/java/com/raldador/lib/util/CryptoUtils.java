/*
 * Helpers for MD5 digests of strings and files as hex, and Base64 with NO_WRAP so encoded text
 * carries no line breaks.
 */
package com.raldador.lib.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class CryptoUtils {

	/**
	 * MD5 of the text's bytes, as lowercase hex.
	 */
	public static String digest(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(data.getBytes("utf-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * MD5 of the file's contents, as lowercase hex; "" when the file can't be read.
	 */
	public static String digestFile(File file) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Only the n bytes read in this pass are hashed, so a short last read adds no
				// stale bytes from the buffer.
				md.update(buffer, 0, n);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	private static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (byte b : bytes) {
			// Masking with 0xff turns a negative byte into 0-255, so -1 prints as "ff", and %02x
			// pads, so 10 prints as "0a".
			buffer.append(String.format("%02x", b & 0xff));
		}
		return buffer.toString();
	}
}
