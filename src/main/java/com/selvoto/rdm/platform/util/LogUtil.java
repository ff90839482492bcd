/*
 * Sends error messages with their exception to one commons-logging logger named after LogUtil.
 */
package com.selvoto.rdm.platform.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 日志工具类
 */
public class LogUtil {
	private static Log logger = LogFactory.getLog(LogUtil.class);

	public static void error(String message, Exception e) {
		logger.error(message, e);
	}
}
