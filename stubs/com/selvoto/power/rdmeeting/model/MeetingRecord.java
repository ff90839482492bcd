/* Stand-in for the Power host platform, which is not available: the minutes of a meeting. */
package com.selvoto.power.rdmeeting.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class MeetingRecord {
	@Id
	private String id;
	private String meetingId;
	private Integer sn;
	@Column(length = 4000)
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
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
}
