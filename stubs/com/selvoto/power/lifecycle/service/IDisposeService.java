/* Stand-in for the Power host platform, which is not available: the service that reads and changes lifecycle object data. */
package com.selvoto.power.lifecycle.service;

import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.lifecycle.service.vo.EntityVo;
import com.selvoto.power.platform.workflow.service.vo.WorkflowDataVo;

import java.util.Map;

public interface IDisposeService {
	void saveNote(String type, String userId, String objectId, String remark, boolean saveRecord);

	LcBaseData getLcBaseData(String type, String id) throws Exception;

	WorkflowDataVo getData(String type, String id);

	LcBaseData updateData(EntityVo vo, Map params) throws Exception;
}
