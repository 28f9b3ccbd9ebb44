package com.raldador.lib.util;

import java.util.Random;

public class StringUtils {

	/**
	 * 62 characters: digits, then lower-case, then upper-case letters.
	 */
	private static final String ALPHANUMERICS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static Random random = new Random();

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * "true" or "1", in any case, is true; anything else, null included, is false.
	 */
	public static boolean toBoolean(String str) {
		return "true".equalsIgnoreCase(str) || "1".equals(str);
	}

	/**
	 * Text that is not a number throws NumberFormatException.
	 */
	public static int toInt(String str) {
		return Integer.parseInt(str);
	}

	/**
	 * The template holds "%s" where the company name goes.
	 */
	public static String formatDisclaimer(String template, String company) {
		// Any other % in the template is read as a format specifier too.
		return String.format(template, company);
	}

	public static String randomString(int length) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// A length of 0 or less gives an empty string.
			buffer.append(ALPHANUMERICS.charAt(random.nextInt(ALPHANUMERICS.length())));
		}
		return buffer.toString();
	}
}
