package com.garridex.calnero.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The class achieve the function about the system date time
 * 
 */
public class DateTime {

	protected DateTime() {
	}

	/**
	 * Return the system datetime
	 * 
	 * @return the system datetime
	 */
	public static String getSystemDateTime() {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// default time zone applies.
		SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return temp.format(new Date()).toString();
	}

	/**
	 * Return the system date
	 * 
	 * @return the system date
	 */
	public static String getSystemDate() {
		SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");

		return temp.format(new Date()).toString();
	}

	/**
	 * Return the system time
	 * 
	 * @return the system time
	 */
	public static String getSystemTime() {
		SimpleDateFormat temp = new SimpleDateFormat("HH:mm:ss");

		return temp.format(new Date()).toString();
	}

	/**
	 * Return the specified format of the system datetime
	 * 
	 * @param format
	 *            the specified format of the system datetime
	 * @return the specified format of the system datetime
	 */
	public static String getSystemDateTime(String format) {
		// An invalid pattern throws IllegalArgumentException, and a null pattern throws
		// NullPointerException.
		SimpleDateFormat temp = new SimpleDateFormat(format);

		return temp.format(new Date()).toString();
	}

}
