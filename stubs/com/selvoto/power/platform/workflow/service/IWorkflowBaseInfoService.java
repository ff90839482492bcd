/* Stand-in for the Power host platform, which is not available: the service of data dictionaries and their items. */
package com.selvoto.power.platform.workflow.service;

import com.selvoto.power.lifecycle.model.base.BaseItem;

public interface IWorkflowBaseInfoService {
	/** 字典中已有同名的有效项(不含itemId)时为"Y"，否则为"N" */
	String checkBaseItemExist(String itemName, String itemId, String baseInfoId, String parentId, String type);

	/** 保存一个新的有效项 */
	BaseItem saveWorkflowBaseItem(String itemName, String baseInfoId, String parentId, String type, int sn);

	/** 把项置为无效；itemId为空或不存在时为false */
	boolean removeWorkflowBaseItem(String itemId, String baseInfoId, String type);
}
