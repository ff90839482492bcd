/* Stand-in for the Power host platform, which is not available: the workflow DAO (bean "workflowDao"). */
package com.selvoto.power.platform.workflow.dao.impl;

import com.selvoto.power.lifecycle.model.base.LcRelate;
import com.selvoto.power.platform.ConstantUtils;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;

public class WorkflowDao {

	/** 保存派生关系 */
	public void saveWorkflowDeriveRelateObject(String srcType, String srcObjectId, String destType, String destObjectId,
			String relateId, String isTarget, String remark) {
		LcRelate relate = new LcRelate();
		relate.setId(Constants.getID());
		relate.setSrcType(srcType);
		relate.setSrcObjectId(srcObjectId);
		relate.setDestType(destType);
		relate.setDestObjectId(destObjectId);
		relate.setType(Integer.valueOf(ConstantUtils.RELATE_TYPE_DERIVE));
		relate.setRelateId(relateId);
		relate.setIsTarget(isTarget);
		relate.setRemark(remark);
		DBDataConstants.getDao().saveObject(relate);
	}
}
