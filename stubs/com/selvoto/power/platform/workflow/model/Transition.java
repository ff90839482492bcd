/* Stand-in for the Power host platform, which is not available: a workflow transition. */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Transition {
	@Id
	private String id;
	private String isValid;
	private String exeClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
