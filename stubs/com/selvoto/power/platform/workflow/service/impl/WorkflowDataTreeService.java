/* Stand-in for the Power host platform, which is not available: lists workflow objects for the data tree (bean "workflowDataTreeService"). */
package com.selvoto.power.platform.workflow.service.impl;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.workflow.service.IWorkflowDataTreeService;
import com.selvoto.power.platform.workflow.service.vo.TreeNodeVo;

import java.util.ArrayList;
import java.util.List;

public class WorkflowDataTreeService implements IWorkflowDataTreeService {

	public List getWorkflowDataList(TreeNodeVo vo) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select b.id, b.title from BaseData b where b.workflowType = ?");
		if (vo.isRelated()) {
			// 列出relatedWorkflowType类型中与(workflowType, relatedObjectId)关联的对象，两个方向的关联都算
			params.add(vo.getRelatedWorkflowType());
			hql.append(" and (exists (select 1 from LcRelate r where r.srcType = ? and r.srcObjectId = ?");
			hql.append(" and r.destType = b.workflowType and r.destObjectId = b.id)");
			hql.append(" or exists (select 1 from LcRelate r2 where r2.destType = ? and r2.destObjectId = ?");
			hql.append(" and r2.srcType = b.workflowType and r2.srcObjectId = b.id))");
			for (int i = 0; i < 2; i++) {
				params.add(vo.getWorkflowType());
				params.add(vo.getRelatedObjectId());
			}
		} else {
			params.add(vo.getWorkflowType());
		}
		hql.append(" order by b.title");
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object o : DBDataConstants.getDao().getAllByHQL(hql.toString(), params.toArray())) {
			Object[] row = (Object[]) o;
			rows.add(new Object[] { row[0], row[1] });
		}
		List result = new ArrayList();
		result.add(Integer.valueOf(rows.size()));
		result.add(rows);
		result.add(null);
		// 评审的行放在第4个位置
		result.add("REW".equals(vo.getWorkflowType()) ? rows : null);
		return result;
	}
}
