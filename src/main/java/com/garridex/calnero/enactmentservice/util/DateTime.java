/*
 * Formats the current system clock as text, either in a fixed pattern or in one the caller gives,
 * with a new SimpleDateFormat built on every call.
 */
package com.garridex.calnero.enactmentservice.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本类是提供系统日期和时间函数的工具类
 */
public class DateTime {

	/**
	 * Protected, so only subclasses and same-package code can create instances; every method is
	 * static.
	 */
	protected DateTime() {
	}

	/**
	 * 获取系统当前日期时间的String类型。默认格式为yyyy-MM-dd HH:mm:ss
	 * 
	 * @return 系统当前日期时间格式化后的String类型
	 */
	public static String getSystemDateTime() {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return temp.format(new Date()).toString();

	}

	/**
	 * 获取系统当前日期的String类型。默认格式为yyyy-MM-dd
	 * 
	 * @return 系统当前日期格式化后的String类型
	 */
	public static String getSystemDate() {
		SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd");
		return temp.format(new Date()).toString();
	}

	/**
	 * 获取系统当前时间的String类型。默认格式为HH:mm:ss
	 * 
	 * @return 系统当前时间格式化后的String类型
	 */
	public static String getSystemTime() {
		SimpleDateFormat temp = new SimpleDateFormat("HH:mm:ss");
		return temp.format(new Date()).toString();
	}

	/**
	 * 获取系统当前日期时间的String类型，格式由用户提供
	 * 
	 * @param format
	 *            时间格式
	 * @return 系统当前日期时间格式化后的String类型，格式无效时返回null
	 */
	public static String getSystemDateTime(String format) {
		try {
			// An invalid pattern, such as one with an unknown letter, or a null pattern makes this
			// constructor throw; the catch then falls through to return null.
			SimpleDateFormat temp = new SimpleDateFormat(format);
			return temp.format(new Date()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
