/* Stand-in for the Power host platform, which is not available: the measured data of a quality target. */
package com.selvoto.power.rdsys.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class QualityTargetData {
	@Id
	private String id;
	private String objectId;
	private String objectType;
	private String targetId;
	private String targetName;
	private String targetType;
	@Column(length = 4000)
	private String capabilityData;
	private Date modifyTime;
	private String modifyId;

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

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getCapabilityData() {
		return capabilityData;
	}

	public void setCapabilityData(String capabilityData) {
		this.capabilityData = capabilityData;
	}
}
