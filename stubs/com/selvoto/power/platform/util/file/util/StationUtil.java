/* Stand-in for the Power host platform, which is not available: the folders of the file storage. */
package com.selvoto.power.platform.util.file.util;

import com.selvoto.power.lifecycle.model.Storage;
import com.selvoto.power.lifecycle.service.IStorageService;
import com.selvoto.power.platform.util.tools.SpringUtil;

public class StationUtil {

	/** 本地存储，没有时为null */
	public static Storage getDefaultStorage() {
		return ((IStorageService) SpringUtil.getBean("storageService")).getLocalStorage();
	}

	/** 以'/'结尾的目录，地址为空时为"" */
	public static String getStorageFolder(String dirAddress) {
		if (dirAddress == null || dirAddress.length() == 0) {
			return "";
		}
		return dirAddress.endsWith("/") ? dirAddress : dirAddress + "/";
	}

	/** 本地存储的目录，没有本地存储时为"" */
	public static String getDocStorage() {
		Storage storage = getDefaultStorage();
		return storage == null ? "" : getStorageFolder(storage.getDirAddress());
	}
}
