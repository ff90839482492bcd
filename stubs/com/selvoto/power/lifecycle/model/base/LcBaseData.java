/* Stand-in for the Power host platform, which is not available: the base data of a lifecycle object. */
package com.selvoto.power.lifecycle.model.base;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class LcBaseData {
	@Id
	private String id;
	private String name;
	private String lcType;
	private String lifecycleId;
	private String lcPhaseId;
	private String phaseId;
	private Short versionType;
	private String coUser;
	private Date coTime;
	private Date createdTime;
	/** 扩展数据，由读取的服务填入 */
	@Transient
	private LcCustomizableObject extend;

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

	public String getLcType() {
		return lcType;
	}

	public void setLcType(String lcType) {
		this.lcType = lcType;
	}

	public String getLifecycleId() {
		return lifecycleId;
	}

	public void setLifecycleId(String lifecycleId) {
		this.lifecycleId = lifecycleId;
	}

	public String getLcPhaseId() {
		return lcPhaseId;
	}

	public void setLcPhaseId(String lcPhaseId) {
		this.lcPhaseId = lcPhaseId;
	}

	public String getPhaseId() {
		return phaseId;
	}

	public void setPhaseId(String phaseId) {
		this.phaseId = phaseId;
	}

	public Short getVersionType() {
		return versionType;
	}

	public void setVersionType(Short versionType) {
		this.versionType = versionType;
	}

	public String getCoUser() {
		return coUser;
	}

	public void setCoUser(String coUser) {
		this.coUser = coUser;
	}

	public Date getCoTime() {
		return coTime;
	}

	public void setCoTime(Date coTime) {
		this.coTime = coTime;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public LcCustomizableObject getExtend() {
		return extend;
	}

	public void setExtend(LcCustomizableObject extend) {
		this.extend = extend;
	}
}
