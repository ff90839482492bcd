/* Stand-in for the Power host platform, which is not available: access to the document revision control. */
package com.selvoto.power.rdpdm.pdmRevision.revisionControl;

import java.io.OutputStream;

public interface IRevisionControl {
	/** 把url所指文件的内容写入os */
	void readFile(String url, OutputStream os) throws Exception;
}
