/* Stand-in for the Power host platform, which is not available: a data dictionary. */
package com.selvoto.power.lifecycle.model.base;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class BaseInfo {
	@Id
	private String id;
	private String name;
	private String isValid;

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

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
