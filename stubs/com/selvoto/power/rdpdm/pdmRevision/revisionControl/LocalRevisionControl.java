/* Stand-in for the Power host platform, which is not available: stands in for the host's SVN revision control (no SVN server can be had) by reading files from a local repository folder. */
package com.selvoto.power.rdpdm.pdmRevision.revisionControl;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class LocalRevisionControl implements IRevisionControl {

	/** url为本地版本库目录中文件的路径 */
	public void readFile(String url, OutputStream os) throws Exception {
		Files.copy(new File(url).toPath(), os);
	}
}
