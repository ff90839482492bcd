/* Stand-in for the Power host platform, which is not available: the revision-control addresses of documents. */
package com.selvoto.power.rdpdm.web.util;

import com.selvoto.power.platform.DBDataConstants;

public class PdmUtil {

	/** 版本库地址与文档地址以'/'相连 */
	public static String getURL(String address) {
		return DBDataConstants.getSvnToken() + "/" + address;
	}
}
