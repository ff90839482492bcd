/* Stand-in for the Power host platform, which is not available: the ids of the built-in lifecycle operations. */
package com.selvoto.power.lifecycle.service.util;

public class RuleUtil {
	public static final String edit = "edit";
	public static final String newRelease = "newRelease";
	public static final String newVersion = "newVersion";
}
