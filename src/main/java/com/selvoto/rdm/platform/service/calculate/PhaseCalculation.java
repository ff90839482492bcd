/*
 * Computes deviation and completion percentages stage by stage. The project methods walk the
 * milestones in list order, treat each consecutive pair as one stage, pass that stage's dates to
 * the single-stage method and average the results with integer division.
 */
package com.selvoto.rdm.platform.service.calculate;

import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;
import com.selvoto.rdm.platform.util.DateUtil;

import java.util.Date;
import java.util.List;

public abstract class PhaseCalculation implements ICalculation {
	/**
	 * 基于阶段的计算
	 */
	public int pointWarpRate(Date planStartDate, Date planEndDate, Date realEndDate) {
		// Missing dates default to today at day precision, so an unfinished stage is measured up
		// to now.
		Date today = DateUtil.getYMDDate(new Date());
		planStartDate = (planStartDate == null) ? today : planStartDate;
		planEndDate = (planEndDate == null) ? today : planEndDate;
		realEndDate = (realEndDate == null) ? today : realEndDate;

		int d1 = DateUtil.getDays(planStartDate, planEndDate);
		int d2 = DateUtil.getDays(planEndDate, realEndDate) - 1;

		// Rounded overrun as a percentage of planned length: d1 = 10 and d2 = 3 give 30; negative
		// results clamp to 0.
		int rate = Math.round(d2 / Float.valueOf(d1 + "f") * 100);
		return rate < 0 ? 0 : rate;
	}

	/**
	 * 计算整个项目的偏离率
	 */
	public int projectWrapRate(List<ProjectPlanMilestone> milestoneList) {

		// 根据是否有计划时间将里程碑分为两类
		milestoneList = (List<ProjectPlanMilestone>) CalculateUtil
				.filterMilestoneList(milestoneList)[0];

		int all = 0;
		ProjectPlanMilestone m1 = null;
		int count = 0;
		for (ProjectPlanMilestone m : milestoneList) {
			if (count++ == 0) {
				m1 = m;
				continue;
			}
			// The previous milestone's plan end acts as this stage's plan start.
			all += pointWarpRate(m1.getPlanEndDate(), m.getPlanEndDate(),
					m.getRealEndDate());
			m1 = m;
		}
		// count - 1 is the number of stages; an empty or single-milestone list returns 0.
		if (count != 1) {
			all = all / (count - 1);
		}
		return all;
	}

	public int pointRate(Date planStartDate, Date realStartDate, Date planEndDate, Date realEndDate) {

		long planDays = DateUtil.getSubDays(planEndDate, planStartDate) + 1; // 计划天数
		long realDays = DateUtil.getSubDays(realEndDate, realStartDate) + 1; // 实际天数

		int planRate = 100;
		if (realDays > 0) {
			// Truncated ratio, capped at 100: 10 planned and 20 actual days give 50; non-positive
			// actual days keep 100.
			planRate = (int) ((planDays / Float.valueOf(realDays + "f")) * 100);
			planRate = (planRate > 100) ? 100 : planRate;
		}
		return planRate;
	}

	public int projectRate(List<ProjectPlanMilestone> milestoneList) {

		int count = 0;
		int rate = 0;
		if (null == milestoneList || milestoneList.isEmpty()) {
			return rate;
		}
		ProjectPlanMilestone m1 = null;
		for (ProjectPlanMilestone m : milestoneList) {
			if (m1 != null) {
				// Only pairs where all four dates are set are counted; the previous milestone's
				// plan and real ends serve as the stage's start dates.
				if (m1.getPlanEndDate() != null && m1.getRealEndDate() != null
						&& m.getPlanEndDate() != null && m.getRealEndDate() != null) {
					rate += this.pointRate(m1.getPlanEndDate(),
							m1.getRealEndDate(), 
							m.getPlanEndDate(),
							m.getRealEndDate());
					count++;
				}
			}
			m1 = m;
		}
		int all = 0;
		if (count > 0) {
			all = rate / count;
			// A negative or above-100 average is reported as 100.
			if (all < 0 || all > 100) {
				all = 100;
			}
		}
		return all;
	}

}
