/* Stand-in for the Power host platform, which is not available: a saved list view. */
package com.selvoto.power.rdsys.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ViewInfo {
	@Id
	private String id;
	private String name;
	private String userId;
	private String columns;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}
}
