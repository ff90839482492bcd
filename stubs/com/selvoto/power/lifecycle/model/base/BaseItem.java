/* Stand-in for the Power host platform, which is not available: an item of a data dictionary. */
package com.selvoto.power.lifecycle.model.base;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class BaseItem {
	@Id
	private String id;
	private String name;
	private String baseInfoId;
	private String parentId;
	private Integer sn;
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

	public void setBaseInfoId(String baseInfoId) {
		this.baseInfoId = baseInfoId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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
