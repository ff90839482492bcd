/*
 * Checks the two progress strategies returned by CalculateUtil.getInstance and the milestone
 * helpers against one fixed plan of three dated milestones and one undated. Rates are whole
 * percentages; the expected values show spans counted in days and averages truncated, 75 / 2
 * giving 37.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.milestone.model.ProjectPhaseRelate;
import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.rdm.platform.service.calculate.ICalculation;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CalculateUtilTest {

	/**
	 * m0 finishes on time, m1 three days late, m2 five days late, and m3 has neither date.
	 */
	private final ProjectPlanMilestone m0 = milestone("m0", "2026-01-01", "2026-01-01");
	private final ProjectPlanMilestone m1 = milestone("m1", "2026-01-10", "2026-01-13");
	private final ProjectPlanMilestone m2 = milestone("m2", "2026-01-20", "2026-01-25");
	private final ProjectPlanMilestone m3 = milestone("m3", null, null);
	private final List<ProjectPlanMilestone> plan = Arrays.asList(m0, m1, m2, m3);

	@Test
	public void phaseStrategyAveragesThePhases() {
		Host.start();
		ICalculation phase = CalculateUtil.getInstance("project_phase");
		// 计划10天，晚3天
		assertEquals(30, phase.pointWarpRate(d("2026-01-01"), d("2026-01-10"), d("2026-01-13")));
		// Finishing early gives 0, never a negative rate.
		assertEquals(0, phase.pointWarpRate(d("2026-01-01"), d("2026-01-10"), d("2026-01-08")));
		// (30 + 45) / 2
		assertEquals(37, phase.projectWrapRate(plan));
		// 计划10天用了20天
		assertEquals(50, phase.pointRate(d("2026-01-01"), d("2026-01-01"), d("2026-01-10"), d("2026-01-20")));
		// Finishing ahead of plan caps the rate at 100.
		assertEquals(100, phase.pointRate(d("2026-01-01"), d("2026-01-01"), d("2026-01-10"), d("2026-01-05")));
		// (76 + 84) / 2
		assertEquals(80, phase.projectRate(plan));
		// A plan with no dated milestone gives 0.
		assertEquals(0, phase.projectRate(Arrays.asList(m3)));
	}

	@Test
	public void wholeStrategyMeasuresTheWholeSpan() {
		Host.start();
		ICalculation whole = CalculateUtil.getInstance("project_whole");
		// 从第一个到最后一个计划结束日共20天，晚5天
		assertEquals(25, whole.projectWrapRate(plan));
		// A last milestone finished ahead of plan gives 0.
		assertEquals(0, whole.projectWrapRate(Arrays.asList(m0, milestone("e", "2026-01-20", "2026-01-18"))));
		assertEquals(80, whole.projectRate(plan));
		// An unregistered strategy key gives null.
		assertNull(CalculateUtil.getInstance("project_none"));
	}

	@Test
	public void milestoneHelpers() throws Exception {
		Host.start();
		// Element 0 holds the dated milestones in order, element 1 the undated ones.
		Object[] parts = CalculateUtil.filterMilestoneList(plan);
		assertEquals(Arrays.asList(m0, m1, m2), parts[0]);
		assertEquals(Arrays.asList(m3), parts[1]);
		// The current point is m2, the last dated milestone here; a plan with none dated gives
		// null.
		assertSame(m2, CalculateUtil.getCurrentPoint(plan));
		assertNull(CalculateUtil.getCurrentPoint(Arrays.asList(m3)));

		ProjectPhaseRelate relate = new ProjectPhaseRelate();
		relate.setId("calc-r1");
		relate.setEndId("calc-m2");
		relate.setIsValid("Y");
		PowerAPI.rdmDao().saveObject(relate);
		// Only m2 ends a phase: the valid relation saved above has endId calc-m2, which is m2's
		// mileStoneId, and m3 has no relation.
		assertTrue(CalculateUtil.checkPhaseEnd(m2));
		assertFalse(CalculateUtil.checkPhaseEnd(m1));
		assertFalse(CalculateUtil.checkPhaseEnd(m3));
	}

	private static ProjectPlanMilestone milestone(String id, String planEnd, String realEnd) {
		ProjectPlanMilestone m = new ProjectPlanMilestone();
		m.setId(id);
		m.setMileStoneId("calc-" + id);
		// Null dates stay null, leaving m3 undated.
		m.setPlanEndDate(planEnd == null ? null : d(planEnd));
		m.setRealEndDate(realEnd == null ? null : d(realEnd));
		return m;
	}

	/**
	 * Parses in the default time zone; a bad string becomes an IllegalArgumentException carrying
	 * the input. Other test classes reuse this helper.
	 */
	static Date d(String day) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (Exception e) {
			throw new IllegalArgumentException(day);
		}
	}
}
