/*
 * Fills the caller's pageFieldsConfig map from an XML file. Each page element's id maps to an
 * array of WorkflowPageField built from its child elements in document order, and each one wraps
 * the WorkflowField that fieldsConfig holds under the child's id.
 */
package com.selvoto.rdm.platform.service.config;

import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.model.WorkflowPageField;
import com.selvoto.rdm.platform.util.LogUtil;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class TaskPageFieldUtil {

	public static void init(String url, Map<String, WorkflowPageField[]> pageFieldsConfig,
			Map<String, WorkflowField> fieldsConfig) {
		File file = new File(url);
		// A missing file or unreadable XML leaves both maps unchanged; read errors are logged, not
		// thrown.
		if (!file.exists()) {
			return;
		}
		Document d = null;
		try {
			d = XmlUtil.readXml(url);
		} catch (Exception e) {
			LogUtil.error("load task page config xml error", e);
			return;
		}
		Element root = d.getRootElement();
		List<Element> pageElems = root.getChildren();
		String pageId;
		List<Element> fieldElems;
		WorkflowPageField[] page;
		Element tmp;
		for (Element p : pageElems) {
			pageId = p.getAttributeValue("id");
			fieldElems = p.getChildren();
			page = new WorkflowPageField[fieldElems.size()];
			for (int i = 0; i < fieldElems.size(); i++) {
				tmp = fieldElems.get(i);
				String fieldId = tmp.getAttributeValue("id");
				String isWrite = tmp.getAttributeValue("iswrite");
				String isRequire = tmp.getAttributeValue("isrequire");
				String engrossRows = tmp.getAttributeValue("row");
				// Integer.valueOf throws on a missing or non-numeric row attribute, which stops
				// the loop with earlier pages already stored; an id absent from fieldsConfig
				// passes null.
				page[i] = new WorkflowPageField(fieldsConfig.get(fieldId), isWrite, isRequire,
						Integer.valueOf(engrossRows));
			}

			pageFieldsConfig.put(pageId, page);
		}
	}

}
