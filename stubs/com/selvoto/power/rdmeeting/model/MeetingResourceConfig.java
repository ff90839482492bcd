/* Stand-in for the Power host platform, which is not available: a resource (room, device) booked for a meeting. */
package com.selvoto.power.rdmeeting.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class MeetingResourceConfig {
	@Id
	private String id;
	private String meetingId;
	private String resourceType;
	private String resourceId;
	private Date startTime;
	private Date endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
