/* Stand-in for the Power host platform, which is not available: a field of a workflow or lifecycle type. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WorkflowField {
	@Id
	private String id;
	private String workflowType;
	private String name;
	private String htmlType;
	private String isValid;
	private String exeClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHtmlType(String htmlType) {
		this.htmlType = htmlType;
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
