package com.raldador.lib.util;

import java.util.Date;

public class DateUtils {

	/**
	 * The date the given number of seconds after date.
	 */
	public static Date add(Date date, int seconds) {
		// 1000L keeps the product a long; 3000000 seconds times 1000 would overflow an int.
		return new Date(date.getTime() + seconds * 1000L);
	}
}
