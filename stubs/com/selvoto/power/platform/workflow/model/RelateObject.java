/* Stand-in for the Power host platform, which is not available: a user assigned to a role of a workflow object. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class RelateObject {
	@Id
	private String id;
	private String objectId;
	private String roleId;
	private String userId;
	private String fieldName;
	private String isGlobalRole;
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setIsGlobalRole(String isGlobalRole) {
		this.isGlobalRole = isGlobalRole;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
