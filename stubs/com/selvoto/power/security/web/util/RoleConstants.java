/* Stand-in for the Power host platform, which is not available: the right types of the rights filter. */
package com.selvoto.power.security.web.util;

public class RoleConstants {
	public static final String RIGHT_TYPE_PROJECT = "PJT";
	public static final String RIGHT_TYPE_DEPARTMENT = "DPT";
}
