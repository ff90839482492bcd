/* Stand-in for the Power host platform, which is not available: builds the rights filter and full-text search conditions of list queries. */
package com.selvoto.power.platform.filter.util;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.util.tools.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {

	/**
	 * 用户能看的对象：用户在其上有角色(UserRole.objectId = 对象ID)；管理员或用户为空时不限制
	 */
	public static void combineRoleRightFilter(StringBuffer hql, List params, String alias, String rightType,
			String belongId, String userId) {
		if (ValidateUtil.isNullOrEmpty(userId) || Constants.ADMIN_ID.equals(userId)) {
			return;
		}
		// The callers pass params as null or never use it and run the HQL without parameters, so the
		// user id is written as a quoted literal (single quotes doubled) and nothing is added to params.
		hql.append(" and exists (select 1 from UserRole ur where ur.objectId = ").append(alias);
		hql.append(".id and ur.user.id = '").append(userId.replace("'", "''")).append("')");
	}

	/** 同上 */
	public static void combineRoleRightFilter(StringBuffer hql, List params, String alias, String rightType,
			String belongId, String userId, boolean isSearchHistoryData, boolean onlySystem) {
		combineRoleRightFilter(hql, params, alias, rightType, belongId, userId);
	}

	/**
	 * 全文搜索：conditions为逗号分隔的属性路径，任一属性包含任一值即可，每个属性和值一个参数
	 */
	public static void combineSearchHQL(StringBuffer hql, List params, String conditions, String type,
			String... values) {
		if (ValidateUtil.isNullOrEmpty(conditions) || values == null) {
			return;
		}
		List<String> paths = new ArrayList<String>();
		for (String path : conditions.split(",")) {
			if (path.trim().length() > 0) {
				paths.add(path.trim());
			}
		}
		List<String> words = new ArrayList<String>();
		for (String value : values) {
			if (!ValidateUtil.isNullOrEmpty(value)) {
				words.add(value);
			}
		}
		if (paths.isEmpty() || words.isEmpty()) {
			return;
		}
		hql.append(" and (");
		boolean first = true;
		for (String word : words) {
			for (String path : paths) {
				hql.append(first ? "" : " or ").append(path).append(" like ?");
				params.add("%" + word + "%");
				first = false;
			}
		}
		hql.append(")");
	}
}
