/* Stand-in for the Power host platform, which is not available: names the model (entity) classes that hold each entity type's data. */
package com.selvoto.power.platform.workflow.util;

import com.selvoto.power.platform.Constants;

public class WorkflowModelUtil {

	/** 生命周期实体与流程实体各有一个基础数据Model，其他类型为null */
	public static String getBaseDataModelName(String type) {
		if (Constants.isLifecycleEntity(type)) {
			return "LcBaseData";
		}
		return Constants.isWorkflowEntity(type) ? "BaseData" : null;
	}

	public static String getExtModelName(String type) {
		if (Constants.isLifecycleEntity(type)) {
			return "LcCustomizableObject";
		}
		return Constants.isWorkflowEntity(type) ? "CustomizableObject" : null;
	}

	/** 只有流程实体有角色人员 */
	public static String getRelateObjectModelName(String type) {
		return Constants.isWorkflowEntity(type) ? "RelateObject" : null;
	}

	/** 生命周期实体与流程实体共用备注与操作记录Model，其他类型为null */
	public static String getNoteModelName(String type) {
		return isEntity(type) ? "LcNote" : null;
	}

	public static String getOperateRecordModelName(String type) {
		return isEntity(type) ? "LcOperateRecord" : null;
	}

	private static boolean isEntity(String type) {
		return Constants.isLifecycleEntity(type) || Constants.isWorkflowEntity(type);
	}

	public static String getBaseInfoModelName(String type) {
		return "BaseInfo";
	}

	public static String getBaseInfoItemModelName(String type) {
		return "BaseItem";
	}
}
