/* Stand-in for the Power host platform, which is not available: a milestone plan of a project. */
package com.selvoto.power.entity.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class MilestonePlan {
	@Id
	private String id;
	private String projectId;
	private Short versionType;
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public Short getVersionType() {
		return versionType;
	}

	public void setVersionType(Short versionType) {
		this.versionType = versionType;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
