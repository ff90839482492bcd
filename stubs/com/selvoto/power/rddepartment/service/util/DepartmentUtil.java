/* Stand-in for the Power host platform, which is not available: the department rights helpers. */
package com.selvoto.power.rddepartment.service.util;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.security.web.util.RoleConstants;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DepartmentUtil {

	/** "DPT" -> 用户能看的部门ID：本部门加上rightsHql(别名d)过滤后的有效部门 */
	public static Map<String, String[]> getRightObjectMap(String userId, String belongId, String rightsHql) {
		Set<String> ids = new LinkedHashSet<String>();
		if (!ValidateUtil.isNullOrEmpty(userId)) {
			String own = StringUtil.getDeptIdByUserId(userId);
			if (!ValidateUtil.isNullOrEmpty(own)) {
				ids.add(own);
			}
		}
		// rightsHql是调用方拼好的条件，不带参数
		for (Object id : DBDataConstants.getDao().getAllByHQL(
				"select d.id from Department d where d.isValid = 'Y'" + (rightsHql == null ? "" : rightsHql))) {
			ids.add((String) id);
		}
		Map<String, String[]> map = new HashMap<String, String[]>();
		map.put(RoleConstants.RIGHT_TYPE_DEPARTMENT, ids.toArray(new String[0]));
		return map;
	}

	/** " and d.id in (...)"；没有部门时为" and 1 = 0" */
	public static String buildDeptRightHql(Map<String, String[]> rightMap, String userId, String rightsHql) {
		String[] ids = rightMap == null ? null : rightMap.get(RoleConstants.RIGHT_TYPE_DEPARTMENT);
		// 调用方不带参数执行，ID以字面值写入(单引号加倍)
		return ids == null || ids.length == 0 ? " and 1 = 0"
				: " and d.id in (" + StringUtil.formatIds(String.join(",", ids)) + ")";
	}
}
