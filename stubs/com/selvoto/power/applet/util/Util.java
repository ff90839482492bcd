/* Stand-in for the Power host platform, which is not available: file helpers of the host's client tools. */
package com.selvoto.power.applet.util;

import java.io.File;

public class Util {

	/** 创建文件路径中不存在的上级目录 */
	public static void makeDirs(String filePath) {
		File parent = new File(filePath).getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
