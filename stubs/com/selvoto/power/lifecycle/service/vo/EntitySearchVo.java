/* Stand-in for the Power host platform, which is not available: the conditions of a lifecycle object search. */
package com.selvoto.power.lifecycle.service.vo;

public class EntitySearchVo {
	/** 不使用查询条件 */
	public static final String search_type_none = "none";

	/** 为true时查询与源对象关联的对象 */
	private boolean deriveRelated;
	private String searchType;
	private String relatedType;
	private String lcType;
	private String srcType;
	private String srcObjectId;

	public void setDeriveRelated(boolean deriveRelated) {
		this.deriveRelated = deriveRelated;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getRelatedType() {
		return relatedType;
	}

	public void setRelatedType(String relatedType) {
		this.relatedType = relatedType;
	}

	public void setLcType(String lcType) {
		this.lcType = lcType;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getSrcObjectId() {
		return srcObjectId;
	}

	public void setSrcObjectId(String srcObjectId) {
		this.srcObjectId = srcObjectId;
	}
}
