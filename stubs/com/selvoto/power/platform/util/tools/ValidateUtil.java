/* Stand-in for the Power host platform, which is not available: the host's emptiness checks. */
package com.selvoto.power.platform.util.tools;

import java.util.List;

public class ValidateUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 任何一个元素为空即为空 */
	public static boolean isNullOrEmpty(Object[] array) {
		if (array == null || array.length == 0) {
			return true;
		}
		for (Object o : array) {
			if (o == null || String.valueOf(o).length() == 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNullOrEmpty(List list) {
		return list == null || list.isEmpty();
	}
}
