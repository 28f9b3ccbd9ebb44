package com.raldador.lib.util;

public class ConfigParser {

	/**
	 * A glib_app_info_pay_types entry is a PayChannel name ("CM", "mm", " CU "): trimmed and
	 * upper-cased.
	 */
	public static String parse(String entry) {
		// A null entry throws NullPointerException.
		return entry.trim().toUpperCase();
	}
}
