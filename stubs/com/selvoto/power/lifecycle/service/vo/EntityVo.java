/* Stand-in for the Power host platform, which is not available: the operator and target of a lifecycle data update. */
package com.selvoto.power.lifecycle.service.vo;

public class EntityVo {
	private String loginId;
	private String objectId;
	/** 为true时生成新的快照 */
	private boolean release;

	public EntityVo() {
	}

	public EntityVo(String loginId) {
		this.loginId = loginId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}
}
