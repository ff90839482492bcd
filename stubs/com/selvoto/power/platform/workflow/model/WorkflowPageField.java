/* Stand-in for the Power host platform, which is not available: the settings of a field on a workflow page. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class WorkflowPageField {
	@Id
	private String id;
	private String pageId;
	private String fieldId;
	private String isValid;
	private String isWrite;
	private String isRequire;
	private Integer engrossRows;
	@Transient
	private WorkflowField field;

	public WorkflowPageField() {
	}

	public WorkflowPageField(WorkflowField field, String isWrite, String isRequire, Integer engrossRows) {
		this.field = field;
		this.isWrite = isWrite;
		this.isRequire = isRequire;
		this.engrossRows = engrossRows;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getIsWrite() {
		return isWrite;
	}

	public String getIsRequire() {
		return isRequire;
	}

	public Integer getEngrossRows() {
		return engrossRows;
	}

	public WorkflowField getField() {
		return field;
	}
}
