/* Stand-in for the Power host platform, which is not available: a workflow node. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Node {
	@Id
	private String id;
	private String workflowId;
	private String linkedStatusId;
	private Integer sn;
	private String isValid;
	private String exeClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public void setLinkedStatusId(String linkedStatusId) {
		this.linkedStatusId = linkedStatusId;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getExeClass() {
		return exeClass;
	}

	public void setExeClass(String exeClass) {
		this.exeClass = exeClass;
	}
}
