/*
 * Contract for the percentage rates computed from milestone dates: deviation and completion rates,
 * each for a single stage and for a whole project, returned as ints.
 */
package com.selvoto.rdm.platform.service.calculate;

import com.selvoto.power.plan.model.ProjectPlanMilestone;

import java.util.Date;
import java.util.List;

public interface ICalculation {
	// 计算单阶段的偏离率
	int pointWarpRate(Date planStartDate, Date planEndDate, Date realEndDate);

	// 计算整个项目的偏离率
	int projectWrapRate(List<ProjectPlanMilestone> milestoneList);
	//计算单阶段完成率
	int pointRate(Date planStartDate,Date realStartDate,Date planEndDate,Date realEndDate);
	//计算整个项目的完成率
	int projectRate(List<ProjectPlanMilestone> milestoneList);
}
