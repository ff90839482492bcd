/* Stand-in for the Power host platform, which is not available: a presence (type MET: meeting). */
package com.selvoto.power.platform.workflow.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Presence {
	@Id
	private String id;
	private String userId;
	private String type;
	private Integer sn;
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(String type) {
		this.type = type;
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
