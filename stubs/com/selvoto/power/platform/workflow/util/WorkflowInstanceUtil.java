/* Stand-in for the Power host platform, which is not available: creates workflow instances (without a process engine an instance is only an id). */
package com.selvoto.power.platform.workflow.util;

import com.selvoto.power.platform.Constants;

public class WorkflowInstanceUtil {

	/** 新流程实例的ID */
	public static String getWorkflowInstanceId(String workflowType, String parentInstanceId, String nodeId, String userId) {
		return Constants.getID();
	}
}
