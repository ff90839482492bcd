/* Stand-in for the Power host platform, which is not available: stands in for the host's SVN revision control (no SVN server can be had) by reading files from a local repository folder. */
package com.selvoto.power.rdpdm.pdmRevision.revisionControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;

public class LocalRevisionControl implements IRevisionControl {
	/** 版本库根目录 */
	private File root;

	public LocalRevisionControl(String token) {
		root = new File(stripFilePrefix(token == null ? "" : token));
	}

	/** url为 根目录/文件地址；只读根目录之内的文件 */
	public void readFile(String url, OutputStream os) throws Exception {
		File file = new File(stripFilePrefix(url));
		String rootPath = root.getCanonicalPath();
		rootPath = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		if (!file.getCanonicalPath().startsWith(rootPath) || !file.isFile()) {
			throw new FileNotFoundException(url);
		}
		Files.copy(file.toPath(), os);
	}

	private static String stripFilePrefix(String path) {
		return path.startsWith("file:") ? path.substring("file:".length()) : path;
	}
}
