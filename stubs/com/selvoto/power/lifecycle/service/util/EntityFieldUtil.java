/* Stand-in for the Power host platform, which is not available: the fields of an entity type. */
package com.selvoto.power.lifecycle.service.util;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.workflow.model.WorkflowField;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityFieldUtil {

	/** 类型的有效字段，字段名 -> WorkflowField；此处只有数据库字段，flag(含非数据库字段)不起作用 */
	public static Map getDBFields(String type, boolean flag) {
		Map fields = new LinkedHashMap();
		for (Object o : DBDataConstants.getDao().getAllByHQL(
				"from WorkflowField f where f.workflowType = ? and f.isValid = ?", type, Constants.VALID_YES)) {
			fields.put(((WorkflowField) o).getName(), o);
		}
		return fields;
	}
}
