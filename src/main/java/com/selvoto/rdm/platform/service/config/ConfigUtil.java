/*
 * Reads a module filter configuration into Kernel.configMap, mapping each top-level element's id
 * to the text of its children, and answers membership queries against that map. View lookup is
 * passed straight to the platform's ConfigUtil.
 */
package com.selvoto.rdm.platform.service.config;

import com.selvoto.power.rdsys.model.ViewInfo;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class ConfigUtil {

	public static void init(String url) throws Exception {
		File f = new File(url);
		if (!f.exists()) {
			return;
		}
		Kernel.configMap = new HashMap<String, List<String>>();
		Document d = XmlUtil.readXml(url);
		Element root = d.getRootElement();
		List<Element> children = root.getChildren();
		String t = null;
		List<String> items = null;
		for (Element e : children) {
			t = e.getAttributeValue("id");
			items = new ArrayList<String>();
			List<Element> subChildren = e.getChildren();
			for (Element e1 : subChildren) {
				String v = e1.getValue();
				items.add(v);
			}
			// A repeated module id replaces the earlier list rather than merging with it.
			Kernel.configMap.put(t, items);
		}
	}

	public static boolean checkHasFilter(String module, String filterId) {
		// Before a successful init, or for an unknown module, no filter is reported.
		if (Kernel.configMap == null) {
			return false;
		}
		List<String> items = Kernel.configMap.get(module);
		if (items != null && items.contains(filterId)) {
			return true;
		}
		return false;
	}

	public static ViewInfo getView(String viewId, String user, String[] cate) throws Exception {
		return com.selvoto.power.platform.list.util.ConfigUtil.getView(viewId, user, cate);
	}

}
