/* Stand-in for the Power host platform, which is not available: a page of a workflow type. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WorkflowPage {
	@Id
	private String id;
	private String name;
	private String workflowType;
	private String entityTypeId;
	private String type;
	private Integer sn;
	private String isValid;
	private String isStartPage;
	private String extPageUrl;
	private String extPageClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public String getEntityTypeId() {
		return entityTypeId;
	}

	public void setEntityTypeId(String entityTypeId) {
		this.entityTypeId = entityTypeId;
	}

	public void setType(String type) {
		this.type = type;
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

	public void setIsStartPage(String isStartPage) {
		this.isStartPage = isStartPage;
	}

	public String getExtPageUrl() {
		return extPageUrl;
	}

	public String getExtPageClass() {
		return extPageClass;
	}

	public void setExtPageClass(String extPageClass) {
		this.extPageClass = extPageClass;
	}
}
