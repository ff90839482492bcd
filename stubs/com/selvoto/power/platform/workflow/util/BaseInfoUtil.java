/* Stand-in for the Power host platform, which is not available: reads the items of data dictionaries. */
package com.selvoto.power.platform.workflow.util;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoUtil {

	/** 字典的各项{id, name}，按sn排序；onlyValid时只取有效项 */
	public static List<String[]> getBaseInfoItemList(String type, String baseInfoId, boolean onlyValid) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select i.id, i.name from ").append(WorkflowModelUtil.getBaseInfoItemModelName(type));
		hql.append(" i where i.baseInfoId = ?");
		params.add(baseInfoId);
		if (onlyValid) {
			hql.append(" and i.isValid = ?");
			params.add(Constants.VALID_YES);
		}
		hql.append(" order by i.sn");
		List<String[]> result = new ArrayList<String[]>();
		for (Object o : DBDataConstants.getDao().getAllByHQL(hql.toString(), params.toArray())) {
			Object[] row = (Object[]) o;
			result.add(new String[] { (String) row[0], (String) row[1] });
		}
		return result;
	}

	/** 项的名称，没有时为"" */
	public static String getBaseInfoItemName(String type, String itemId) {
		if (ValidateUtil.isNullOrEmpty(itemId)) {
			return "";
		}
		List list = DBDataConstants.getDao().getAllByHQL(
				"select i.name from " + WorkflowModelUtil.getBaseInfoItemModelName(type) + " i where i.id = ?", itemId);
		return list.isEmpty() || list.get(0) == null ? "" : (String) list.get(0);
	}
}
