/* Stand-in for the Power host platform, which is not available: helpers of saving workflow objects. */
package com.selvoto.power.platform.workflow.service.util;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.service.impl.WorkflowDisposeService;
import com.selvoto.power.platform.workflow.util.ParameterUtil;
import com.selvoto.power.platform.workflow.util.WebConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class WorkflowDisposeUtil {

	/** 所有流程类型共用一个处理服务 */
	public static WorkflowDisposeService getDisposeService(String workflowType) {
		return (WorkflowDisposeService) SpringUtil.getBean("workflowDisposeService");
	}

	/** 把上传的文件(referenceIds，逗号分隔)挂到对象上 */
	public static void updateReference(String userId, Map params) {
		String ids = ParameterUtil.getParameterValue("referenceIds", params);
		if (ValidateUtil.isNullOrEmpty(ids)) {
			return;
		}
		String objectId = ParameterUtil.getParameterValue(WebConstants.OBJECT_ID, params);
		String type = ParameterUtil.getParameterValue(WebConstants.WORKFLOW_TYPE, params);
		for (String id : ids.split(",")) {
			if (id.trim().length() > 0) {
				DBDataConstants.getDao().updateByHQL(
						"update OperateReference set objectId = ?, objectType = ? where id = ?", objectId, type, id.trim());
			}
		}
	}

	/** 面积字段：数字保留两位小数，其他值不变 */
	public static String formatArea(String workflowType, Map values, String value) {
		if (value == null) {
			return null;
		}
		try {
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
