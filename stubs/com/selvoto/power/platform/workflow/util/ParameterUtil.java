/* Stand-in for the Power host platform, which is not available: reads one request parameter from a parameter map. */
package com.selvoto.power.platform.workflow.util;

import java.util.Map;

public class ParameterUtil {

	/** 数组取值以逗号连接，其他值取文本，没有时为null */
	public static String getParameterValue(String key, Map params) {
		Object value = params == null ? null : params.get(key);
		if (value instanceof Object[]) {
			Object[] items = (Object[]) value;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.length; i++) {
				sb.append(i == 0 ? "" : ",").append(items[i]);
			}
			return sb.toString();
		}
		return value == null ? null : String.valueOf(value);
	}
}
