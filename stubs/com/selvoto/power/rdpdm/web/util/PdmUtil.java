/* Stand-in for the Power host platform, which is not available: the revision-control addresses of documents. */
package com.selvoto.power.rdpdm.web.util;

import com.selvoto.power.platform.DBDataConstants;

public class PdmUtil {

	/** 版本库地址与文档地址以一个'/'相连 */
	public static String getURL(String address) {
		String root = DBDataConstants.getSvnToken();
		root = root == null ? "" : root;
		address = address == null ? "" : address;
		while (root.endsWith("/")) {
			root = root.substring(0, root.length() - 1);
		}
		while (address.startsWith("/")) {
			address = address.substring(1);
		}
		return root + "/" + address;
	}
}
