/* Stand-in for the Power host platform, which is not available: a project build. */
package com.selvoto.power.entity.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Build {
	@Id
	private String id;
	private String projectId;
	private String name;
	private String isHidden;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}
}
