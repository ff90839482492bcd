/* Stand-in for the Power host platform, which is not available: a phase of a lifecycle. */
package com.selvoto.power.lifecycle.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class LifecyclePhase {
	@Id
	private String id;
	private String lifecycleId;
	private String phaseId;
	private String type;
	private String isHide;
	private String isValid;
	private String exeClass;
	@Column(length = 4000)
	private String tranExeClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLifecycleId(String lifecycleId) {
		this.lifecycleId = lifecycleId;
	}

	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getExeClass() {
		return exeClass;
	}

	public void setExeClass(String exeClass) {
		this.exeClass = exeClass;
	}

	public String getTranExeClass() {
		return tranExeClass;
	}

	public void setTranExeClass(String tranExeClass) {
		this.tranExeClass = tranExeClass;
	}
}
