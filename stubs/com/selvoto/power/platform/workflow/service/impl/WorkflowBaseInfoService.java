/* Stand-in for the Power host platform, which is not available: the service of data dictionaries and their items (bean "workflowBaseInfoService"). */
package com.selvoto.power.platform.workflow.service.impl;

import com.selvoto.power.lifecycle.model.base.BaseItem;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.service.IWorkflowBaseInfoService;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkflowBaseInfoService implements IWorkflowBaseInfoService {

	public String checkBaseItemExist(String itemName, String itemId, String baseInfoId, String parentId, String type) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select count(*) from ").append(WorkflowModelUtil.getBaseInfoItemModelName(type));
		hql.append(" i where i.name = ? and i.baseInfoId = ? and i.isValid = ?");
		params.add(itemName);
		params.add(baseInfoId);
		params.add(Constants.VALID_YES);
		// 修改时不算本身
		if (!ValidateUtil.isNullOrEmpty(itemId)) {
			hql.append(" and i.id <> ?");
			params.add(itemId);
		}
		int count = DBDataConstants.getDao().getCount(hql.toString(), params.toArray());
		return count > 0 ? Constants.VALID_YES : Constants.VALID_NO;
	}

	public BaseItem saveWorkflowBaseItem(String itemName, String baseInfoId, String parentId, String type, int sn) {
		BaseItem item = new BaseItem();
		item.setId(Constants.getID());
		item.setName(itemName);
		item.setBaseInfoId(baseInfoId);
		item.setParentId(parentId);
		item.setSn(Integer.valueOf(sn));
		item.setIsValid(Constants.VALID_YES);
		DBDataConstants.getDao().saveObject(item);
		return item;
	}

	public boolean removeWorkflowBaseItem(String itemId, String baseInfoId, String type) {
		if (ValidateUtil.isNullOrEmpty(itemId)) {
			return false;
		}
		String model = WorkflowModelUtil.getBaseInfoItemModelName(type);
		if (DBDataConstants.getDao().getCount("select count(*) from " + model + " i where i.id = ?", itemId) == 0) {
			return false;
		}
		DBDataConstants.getDao().updateByHQL("update " + model + " set isValid = ? where id = ?", Constants.VALID_NO, itemId);
		return true;
	}
}
