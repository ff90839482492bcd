/* Stand-in for the Power host platform, which is not available: a daily work report on a task. */
package com.selvoto.power.task.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class TaskDailyReport {
	@Id
	private String id;
	@ManyToOne
	private Task task;
	private String creatorId;
	private Double effort;
	private Date reportDay;
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setEffort(Double effort) {
		this.effort = effort;
	}

	public void setReportDay(Date reportDay) {
		this.reportDay = reportDay;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
