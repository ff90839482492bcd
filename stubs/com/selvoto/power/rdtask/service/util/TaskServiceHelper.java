/* Stand-in for the Power host platform, which is not available: task date helpers. */
package com.selvoto.power.rdtask.service.util;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class TaskServiceHelper {

	/** start到end(含)的工作日数：周一到周五，日历标记的工作日(Y)/假日(N)优先 */
	public static int getWorkDays(Date start, Date end) {
		if (start == null || end == null) {
			return 0;
		}
		Date last = DateUtil.getYMDDate(end);
		Calendar day = Calendar.getInstance();
		day.setTime(DateUtil.getYMDDate(start));
		if (day.getTime().after(last)) {
			return 0;
		}
		Map<String, String> calendar = DBDataConstants.getCalendarMap();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		int count = 0;
		while (!day.getTime().after(last)) {
			String flag = calendar.get(format.format(day.getTime()));
			int week = day.get(Calendar.DAY_OF_WEEK);
			boolean workDay = flag != null ? "Y".equals(flag) : week != Calendar.SATURDAY && week != Calendar.SUNDAY;
			if (workDay) {
				count++;
			}
			day.add(Calendar.DATE, 1);
		}
		return count;
	}
}
