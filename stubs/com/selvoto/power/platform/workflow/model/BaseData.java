/* Stand-in for the Power host platform, which is not available: the base data of a workflow object. */
package com.selvoto.power.platform.workflow.model;

import com.selvoto.power.platform.custom.model.CustomizableObject;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class BaseData {
	@Id
	private String id;
	private String title;
	private String workflowType;
	private String workflowId;
	private String nodeId;
	private String ownerId;
	private String ownerRoleId;
	private String createId;
	/** 扩展数据，由读取的服务填入 */
	@Transient
	private CustomizableObject extObject;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerRoleId() {
		return ownerRoleId;
	}

	public void setOwnerRoleId(String ownerRoleId) {
		this.ownerRoleId = ownerRoleId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public CustomizableObject getExtObject() {
		return extObject;
	}

	public void setExtObject(CustomizableObject extObject) {
		this.extObject = extObject;
	}
}
