/* Stand-in for the Power host platform, which is not available: the result of one check point given by one reviewer. */
package com.selvoto.power.rdreview.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ReviewCheck {
	@Id
	private String id;
	private String reviewId;
	private String pointId;
	private String userId;
	private String result;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
