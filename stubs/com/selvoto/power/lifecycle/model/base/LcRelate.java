/* Stand-in for the Power host platform, which is not available: a relation between two objects (type 0: relate, 1: derive). */
package com.selvoto.power.lifecycle.model.base;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class LcRelate {
	@Id
	private String id;
	private String srcType;
	private String srcObjectId;
	private String destType;
	private String destObjectId;
	private Integer type = 0;
	private String relateId;
	private String isTarget;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getSrcObjectId() {
		return srcObjectId;
	}

	public void setSrcObjectId(String srcObjectId) {
		this.srcObjectId = srcObjectId;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public void setDestObjectId(String destObjectId) {
		this.destObjectId = destObjectId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}

	public void setIsTarget(String isTarget) {
		this.isTarget = isTarget;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
