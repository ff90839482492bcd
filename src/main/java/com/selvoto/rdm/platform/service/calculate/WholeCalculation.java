/*
 * Computes deviation over the whole project span rather than per stage. projectWrapRate measures
 * from the first planned milestone's plan end to the last one's plan end, then compares the last
 * real end against it. The completion methods match PhaseCalculation exactly.
 */
package com.selvoto.rdm.platform.service.calculate;

import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;
import com.selvoto.rdm.platform.util.DateUtil;

import java.util.Date;
import java.util.List;

public abstract class WholeCalculation implements ICalculation {

	/**
	 * 当前计算方式为按照所有阶段的总项进行计算
	 */
	public int pointWarpRate(Date planStartDate, Date planEndDate, Date realEndDate) {

		Date today = DateUtil.getYMDDate(new Date());
		// Only the real end date defaults to today; the plan dates reach DateUtil.getDays as
		// given.
		realEndDate = (realEndDate != null) ? realEndDate : today;

		int d1 = DateUtil.getDays(planStartDate, planEndDate);
		int d2 = DateUtil.getDays(planEndDate, realEndDate) - 1;

		// Rounded overrun as a percentage of the planned span, clamped at 0: d1 = 20 and d2 = 5
		// give 25.
		int rate = Math.round(d2 / Float.valueOf(d1 + "f") * 100);
		return rate < 0 ? 0 : rate;
	}

	public int projectWrapRate(List<ProjectPlanMilestone> milestoneList) {

		int all = 0;

		// 根据是否有计划时间将里程碑分为两类
		milestoneList = (List<ProjectPlanMilestone>) CalculateUtil.filterMilestoneList(milestoneList)[0];

		if (!milestoneList.isEmpty()) {

			Date today = DateUtil.getYMDDate(new Date());

			ProjectPlanMilestone firstMilestone = milestoneList.get(0);
			ProjectPlanMilestone lastMilestone = milestoneList.get(milestoneList.size() - 1);

			Date planStartDate = firstMilestone.getPlanEndDate();
			Date planEndDate = lastMilestone.getPlanEndDate();
			Date realEndDate = lastMilestone.getRealEndDate();

			planStartDate = (planStartDate != null) ? planStartDate : today;
			planEndDate = (planEndDate != null) ? planEndDate : today;
			realEndDate = (realEndDate != null) ? realEndDate : today;

			int d1 = DateUtil.getDays(planStartDate, planEndDate);
			int d2 = DateUtil.getDays(planEndDate, realEndDate) - 1;
			// A negative d2 short-circuits to 0 before any division.
			if (d2 < 0) {
				all = 0;
			} else {
				// With d1 = 0 the float division yields infinity or NaN, which Math.round turns
				// into Integer.MAX_VALUE or 0.
				all = Math.round(d2 / Float.valueOf(d1 + "f") * 100);
				all = (all < 0) ? 0 : all;
			}
		}

		return all;
	}

	public int pointRate(Date planStartDate, Date realStartDate, Date planEndDate, Date realEndDate) {
		long planDays = DateUtil.getSubDays(planEndDate, planStartDate) + 1; // 计划天数
		long realDays = DateUtil.getSubDays(realEndDate, realStartDate) + 1; // 实际天数

		int planRate = 100;
		if (realDays > 0) {
			// Truncated ratio of planned to actual days, capped at 100: 15 planned and 10 actual
			// days give 150, reported as 100.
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
				if (m1.getPlanEndDate() != null && m1.getRealEndDate() != null
						&& m.getPlanEndDate() != null && m.getRealEndDate() != null) {
					rate += this.pointRate(m1.getPlanEndDate(), m1.getRealEndDate(), m.getPlanEndDate(),
							m.getRealEndDate());
					count++;
				}
			}

			m1 = m;
		}
		int all = 0;
		if (count > 0) {
			// Integer average of the counted stages; out-of-range averages become 100, and no
			// counted stage gives 0.
			all = rate / count;
			if (all < 0 || all > 100) {
				all = 100;
			}
		}
		return all;
	}

}
