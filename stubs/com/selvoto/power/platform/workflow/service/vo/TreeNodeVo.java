/* Stand-in for the Power host platform, which is not available: the query settings of a workflow data tree. */
package com.selvoto.power.platform.workflow.service.vo;

public class TreeNodeVo {
	private String loginUserId;
	private String workflowType;
	private boolean hasOwner;
	private boolean hasAuthor;
	/** 每页条数，-1为全部 */
	private int pageSize;
	/** 只取与relatedWorkflowType/relatedObjectId关联的对象 */
	private boolean related;
	private String relatedWorkflowType;
	private String relatedObjectId;

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public void setHasOwner(boolean hasOwner) {
		this.hasOwner = hasOwner;
	}

	public void setHasAuthor(boolean hasAuthor) {
		this.hasAuthor = hasAuthor;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isRelated() {
		return related;
	}

	public void setRelated(boolean related) {
		this.related = related;
	}

	public String getRelatedWorkflowType() {
		return relatedWorkflowType;
	}

	public void setRelatedWorkflowType(String relatedWorkflowType) {
		this.relatedWorkflowType = relatedWorkflowType;
	}

	public String getRelatedObjectId() {
		return relatedObjectId;
	}

	public void setRelatedObjectId(String relatedObjectId) {
		this.relatedObjectId = relatedObjectId;
	}
}
