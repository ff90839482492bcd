/* Stand-in for the Power host platform, which is not available: the meeting service (bean "meetingService"). */
package com.selvoto.power.rdmeeting.service.impl;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rdmeeting.model.MeetingRecord;
import com.selvoto.power.rdmeeting.model.MeetingResourceConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingService {

	/** 会议的记录(按sn)；没有时保存一条空记录 */
	public List<MeetingRecord> saveOrGetMeetingRecordList(String meetingId) {
		List<MeetingRecord> list = new ArrayList<MeetingRecord>(DBDataConstants.getDao().getAllByHQL(
				"from MeetingRecord r where r.meetingId = ? order by r.sn", meetingId));
		if (list.isEmpty()) {
			MeetingRecord record = new MeetingRecord();
			record.setId(Constants.getID());
			record.setMeetingId(meetingId);
			record.setSn(Integer.valueOf(1));
			record.setContent("");
			DBDataConstants.getDao().saveObject(record);
			list.add(record);
		}
		return list;
	}

	/** 该资源在[startDate, endDate]内已有的预订，不含config本身 */
	public List getArrangedMeetingResource(String resourceType, String resourceId, Date startDate, Date endDate,
			MeetingResourceConfig config) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("from MeetingResourceConfig c where c.resourceType = ? and c.resourceId = ?");
		params.add(resourceType);
		params.add(resourceId);
		// 时间段有重叠
		if (endDate != null) {
			hql.append(" and c.startTime <= ?");
			params.add(endDate);
		}
		if (startDate != null) {
			hql.append(" and c.endTime >= ?");
			params.add(startDate);
		}
		if (config != null && !ValidateUtil.isNullOrEmpty(config.getId())) {
			hql.append(" and c.id <> ?");
			params.add(config.getId());
		}
		hql.append(" order by c.startTime");
		return DBDataConstants.getDao().getAllByHQL(hql.toString(), params.toArray());
	}
}
