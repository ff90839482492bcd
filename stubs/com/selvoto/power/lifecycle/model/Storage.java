/* Stand-in for the Power host platform, which is not available: a file storage. */
package com.selvoto.power.lifecycle.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Storage {
	@Id
	private String id;
	private String dirAddress;
	private String isLocal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDirAddress() {
		return dirAddress;
	}

	public void setDirAddress(String dirAddress) {
		this.dirAddress = dirAddress;
	}

	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}
}
