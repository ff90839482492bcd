/* Stand-in for the Power host platform, which is not available: the host's string and HQL helpers. */
package com.selvoto.power.platform.util.tools;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.rdsys.model.Users;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StringUtil {

	/** 逗号分隔的用户ID转成逗号分隔的用户名，不存在的用户略过 */
	public static String getUserNames(String userIds) {
		StringBuilder names = new StringBuilder();
		if (ValidateUtil.isNullOrEmpty(userIds)) {
			return "";
		}
		for (String id : userIds.split(",")) {
			List list = DBDataConstants.getDao().getAllByHQL("from Users u where u.id = ?", id.trim());
			if (!list.isEmpty()) {
				names.append(names.length() == 0 ? "" : ",").append(((Users) list.get(0)).getName());
			}
		}
		return names.toString();
	}

	public static String getDeptIdByUserId(String userId) {
		List list = DBDataConstants.getDao().getAllByHQL("select u.deptId from Users u where u.id = ?", userId);
		return list.isEmpty() ? null : (String) list.get(0);
	}

	/** 流程类型名称对应的类型简称(ID) */
	public static String getWorkflowTypeSimpleName(String workflowName) {
		List list = DBDataConstants.getDao().getAllByHQL("select t.id from WorkflowType t where t.name = ?", workflowName);
		return list.isEmpty() ? null : (String) list.get(0);
	}

	/** "from ..."查询转为记录数查询 */
	public static String createCountHQL(String hql) {
		return "select count(*) " + hql.substring(hql.toLowerCase().indexOf("from "));
	}

	/** "a,b"转成"'a','b'" */
	public static String formatIds(String ids) {
		if (ValidateUtil.isNullOrEmpty(ids)) {
			return "''";
		}
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			sb.append(sb.length() == 0 ? "" : ",").append("'").append(id.trim().replace("'", "''")).append("'");
		}
		return sb.toString();
	}

	/** 接在字段后面的非空条件 */
	public static String createDBNotEmptyCondition() {
		return " is not null";
	}

	public static String createDBINCondition(String field, List idList) {
		StringBuilder sb = new StringBuilder();
		for (Object id : idList) {
			sb.append(sb.length() == 0 ? "" : ",").append(id);
		}
		return field + " in (" + formatIds(sb.toString()) + ")";
	}

	/** 把图片的相对地址换成服务器地址 */
	public static String changeContentImg(String type, String entityId, String imageUrls, String content) {
		if (content == null) {
			return null;
		}
		String server = DBDataConstants.getSystemConfig().getServerUrl();
		return server == null ? content : content.replace("src=\"/", "src=\"" + server + "/");
	}

	public static String filterLtGt(String src) {
		return src == null ? null : src.replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String getEnityIcon(String type, boolean isProduct) {
		return "<img width=16 height=16 title='" + type + "' src='/power/media/icons/"
				+ (isProduct ? "product" : type.toLowerCase()) + ".png'>";
	}

	public static Double formatNumber(Double number, int decimalNum) {
		if (number == null || decimalNum < 0) {
			return number;
		}
		return new BigDecimal(number).setScale(decimalNum, RoundingMode.HALF_UP).doubleValue();
	}

	/** 超过最大长度时截取并加上后缀 */
	public static String cutString(String source, int length, String suffix) {
		if (source == null || source.length() <= length) {
			return source;
		}
		return source.substring(0, length) + (suffix == null ? "" : suffix);
	}
}
