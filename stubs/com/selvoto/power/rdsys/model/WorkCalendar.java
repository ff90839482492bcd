/* Stand-in for the Power host platform, which is not available: a calendar day marked as work day or holiday. */
package com.selvoto.power.rdsys.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WorkCalendar {
	@Id
	private String id;
	private Date day;
	private String isWorkDay;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getDay() {
		return day;
	}

	public void setDay(Date day) {
		this.day = day;
	}

	public String getIsWorkDay() {
		return isWorkDay;
	}

	public void setIsWorkDay(String isWorkDay) {
		this.isWorkDay = isWorkDay;
	}
}
