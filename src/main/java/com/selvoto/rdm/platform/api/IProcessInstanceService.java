package com.selvoto.rdm.platform.api;

import java.util.List;

/** 流程实例操作服务 */

public interface IProcessInstanceService {
	/** 获取流程实例变量 */
	List getVariable(Object processInstance, String variableName);

	/** 设置流程实例变量 */
	void serVariable(Object processInstance, String variableName, List variable);

	/** 删除流程实例变量 */
	void deleteVariable(Object processInstance, String variableName);
}
