/* Stand-in for the Power host platform, which is not available: a step of a test case. */
package com.selvoto.power.testcase.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class TestCaseStep {
	@Id
	private String id;
	private String objectType;
	private String objectId;
	private Integer sn;
	@Column(length = 4000)
	private String content;
	private String imageInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageInfo(String imageInfo) {
		this.imageInfo = imageInfo;
	}
}
