/* Stand-in for the Power host platform, which is not available: the system configuration. */
package com.selvoto.power.rdsys.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class SystemConfig {
	@Id
	private String id;
	private Float maxFileSize;
	private String svnUrl;
	private String serverUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Float getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(Float maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public String getSvnUrl() {
		return svnUrl;
	}

	public void setSvnUrl(String svnUrl) {
		this.svnUrl = svnUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}
}
