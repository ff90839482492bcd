/*
 * String check treating null and zero length alike; whitespace counts as content.
 */
package com.selvoto.rdm.platform.util;

/**
 * 校验工具类
 */
public class ValidateUtil {
	/**
	 * null或空字符串
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
