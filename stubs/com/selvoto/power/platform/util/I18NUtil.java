/* Stand-in for the Power host platform, which is not available: the host's message bundle (power.properties). */
package com.selvoto.power.platform.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NUtil {

	/** 没有该键时返回键本身 */
	public static String getBundleValue(String key) {
		try {
			return ResourceBundle.getBundle("power").getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
