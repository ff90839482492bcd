/* Stand-in for the Power host platform, which is not available: the service of tasks attached to entities. */
package com.selvoto.power.task.service;

import java.util.List;

public interface ITaskEntityService {
	/** 对象的任务{id, name}，按sn排序 */
	List<Object[]> getRelatedTaskList(String entityType, String entityId);
}
