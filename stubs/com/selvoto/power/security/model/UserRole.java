/* Stand-in for the Power host platform, which is not available: a role a user holds on an object (type 2: project member). */
package com.selvoto.power.security.model;

import com.selvoto.power.rdsys.model.Users;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class UserRole {
	@Id
	private String id;
	private String objectId;
	private String type;
	@ManyToOne
	private Users user;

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

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(Users user) {
		this.user = user;
	}
}
