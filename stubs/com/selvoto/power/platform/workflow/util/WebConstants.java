/* Stand-in for the Power host platform, which is not available: the request parameter names of workflow pages. */
package com.selvoto.power.platform.workflow.util;

public class WebConstants {
	public static final String OBJECT_ID = "objectId";
	public static final String WORKFLOW_TYPE = "workflowType";
	public static final String WORKFLOW_ID = "workflowId";
	public static final String TO_NODE_ID = "toNodeId";
	public static final String ONLY_SAVE = "onlySave";
	public static final String TRANSITION_NAME = "transitionName";
	public static final String TRAN_EDIT = "edit";
}
