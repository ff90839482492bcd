/* Stand-in for the Power host platform, which is not available: a milestone of a plan. */
package com.selvoto.power.plan.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ProjectPlanMilestone {
	@Id
	private String id;
	private String milestonePlanId;
	private Integer number;
	private String mileStoneId;
	private Date planEndDate;
	private Date realEndDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMilestonePlanId() {
		return milestonePlanId;
	}

	public void setMilestonePlanId(String milestonePlanId) {
		this.milestonePlanId = milestonePlanId;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getMileStoneId() {
		return mileStoneId;
	}

	public void setMileStoneId(String mileStoneId) {
		this.mileStoneId = mileStoneId;
	}

	public Date getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(Date planEndDate) {
		this.planEndDate = planEndDate;
	}

	public Date getRealEndDate() {
		return realEndDate;
	}

	public void setRealEndDate(Date realEndDate) {
		this.realEndDate = realEndDate;
	}
}
