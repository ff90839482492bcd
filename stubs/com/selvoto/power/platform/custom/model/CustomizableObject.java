/* Stand-in for the Power host platform, which is not available: the extension data (custom fields) of a workflow object. */
package com.selvoto.power.platform.custom.model;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.MapKeyColumn;

@Entity
public class CustomizableObject {
	@Id
	private String id;
	private String objectId;
	/** 自定义字段(Fld_开头)的值 */
	@ElementCollection(fetch = FetchType.EAGER)
	@MapKeyColumn(name = "fieldName")
	@Column(name = "fieldValue", length = 4000)
	protected Map<String, String> customProperties = new HashMap<String, String>();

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

	public String getValueOfCustomField(String fieldName) {
		return customProperties.get(fieldName);
	}

	public void setValueOfCustomField(String fieldName, String value) {
		customProperties.put(fieldName, value);
	}
}
