/* Stand-in for the Power host platform, which is not available: a phase placed between two milestones of a project type or plan. */
package com.selvoto.power.milestone.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ProjectPhaseRelate {
	@Id
	private String id;
	private String phaseId;
	private String objectId;
	private Integer objectType;
	private String startId;
	private String endId;
	private Integer sn;
	private String isValid;

	/** 阶段关联的对象类型 */
	public static final int TYPE_PROJECTTYPE = 1;
	public static final int TYPE_MILESTONEPLAN = 2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	public void setStartId(String startId) {
		this.startId = startId;
	}

	public void setEndId(String endId) {
		this.endId = endId;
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
}
