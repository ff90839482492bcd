/* Stand-in for the Power host platform, which is not available: a project phase. */
package com.selvoto.power.milestone.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ProjectPhase {
	@Id
	private String id;
	private String name;
	private String remark;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
