/* Stand-in for the Power host platform, which is not available: holds the logged-in user, set by the host's login. */
package com.selvoto.power.platform.util;

import com.selvoto.power.rdsys.model.Users;

public class ContextUtil {
	private static Users currentUser;

	public static Users getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(Users user) {
		currentUser = user;
	}
}
