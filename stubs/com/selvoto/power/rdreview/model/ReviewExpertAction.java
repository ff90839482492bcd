/* Stand-in for the Power host platform, which is not available: an expert of a review. */
package com.selvoto.power.rdreview.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ReviewExpertAction {
	@Id
	private String id;
	private String reviewId;
	private String userId;
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
