/* Stand-in for the Power host platform, which is not available: the service of tasks attached to entities (bean "taskEntityService"). */
package com.selvoto.power.task.service.impl;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.task.service.ITaskEntityService;

import java.util.List;

public class TaskEntityService implements ITaskEntityService {

	public List<Object[]> getRelatedTaskList(String entityType, String entityId) {
		return DBDataConstants.getDao().getAllByHQL(
				"select t.id, t.name from Task t where t.objectType = ? and t.objectId = ? order by t.sn", entityType,
				entityId);
	}
}
