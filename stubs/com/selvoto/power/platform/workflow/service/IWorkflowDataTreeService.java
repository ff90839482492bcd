/* Stand-in for the Power host platform, which is not available: the service listing workflow objects for the data tree. */
package com.selvoto.power.platform.workflow.service;

import com.selvoto.power.platform.workflow.service.vo.TreeNodeVo;

import java.util.List;

public interface IWorkflowDataTreeService {
	/** [记录数, 行{id, title}, null, 评审(REW)的行或null] */
	List getWorkflowDataList(TreeNodeVo vo);
}
