/* Stand-in for the Power host platform, which is not available: milestone and phase helpers. */
package com.selvoto.power.milestone.service.util;

import com.selvoto.power.milestone.model.ProjectPhaseRelate;
import com.selvoto.power.plan.model.ProjectPlanMilestone;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilestoneUtil {

	/**
	 * 项目计划(TYPE_MILESTONEPLAN)时，阶段行{relateId, phaseId, phaseName, remark, startMilestoneId, endMilestoneId}
	 * 后面加上起止里程碑在计划中的计划完成日期(不在计划中为null)；其他类型原样返回
	 */
	public static List adjustPhases(List phases, List points, int type) {
		if (type != ProjectPhaseRelate.TYPE_MILESTONEPLAN || phases == null) {
			return phases;
		}
		Map<String, Date> endDates = new HashMap<String, Date>();
		if (points != null) {
			for (Object o : points) {
				ProjectPlanMilestone point = (ProjectPlanMilestone) o;
				endDates.put(point.getMileStoneId(), point.getPlanEndDate());
			}
		}
		List result = new ArrayList();
		for (Object o : phases) {
			Object[] row = (Object[]) o;
			Object[] adjusted = new Object[row.length + 2];
			System.arraycopy(row, 0, adjusted, 0, row.length);
			adjusted[row.length] = endDates.get(row[4]);
			adjusted[row.length + 1] = endDates.get(row[5]);
			result.add(adjusted);
		}
		return result;
	}
}
