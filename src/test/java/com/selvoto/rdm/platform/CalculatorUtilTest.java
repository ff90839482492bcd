/*
 * Drives CalculatorUtil.entrance with target rows handled by a plugin calculator, then checks the
 * results map, the capability data written to each QualityTargetData and the TargetCalculateRecord
 * rows. A second test checks getPhases, which lists a project's phases with dates from its latest
 * milestone plan, and shorter rows for a project type.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvoto.power.entity.model.MilestonePlan;
import com.selvoto.power.entity.model.Project;
import com.selvoto.power.milestone.model.ProjectPhase;
import com.selvoto.power.milestone.model.ProjectPhaseRelate;
import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.power.rdsys.model.QualityTargetData;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.service.measuerment.impl.Calculator;
import com.selvoto.rdm.platform.service.measuerment.util.CalculatorUtil;
import com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class CalculatorUtilTest {

	/** 指标计算插件 */
	public static class TargetCalculator extends Calculator {
		/**
		 * Each method returns a fixed result so the stored data can be checked exactly; year
		 * throws, and phase reports failure with a remark.
		 */
		public CalculatorResult point(String objectId, String objectType) {
			return result("Y", 5);
		}

		public CalculatorResult month(String objectId, String objectType) {
			return result("Y", Collections.singletonMap("2026-01", 3));
		}

		public CalculatorResult year(String objectId, String objectType) {
			throw new IllegalStateException("no data source");
		}

		public CalculatorResult phase(String objectId, String objectType) {
			CalculatorResult r = result("N", null);
			r.setRemark("no phase");
			return r;
		}

		public CalculatorResult light(String objectId, String objectType) {
			return result("Y", "red");
		}

		/**
		 * Builds a result with the given Y/N outcome and data.
		 */
		private static CalculatorResult result(String ok, Object data) {
			CalculatorResult r = new CalculatorResult();
			r.setResult(ok);
			r.setData(data);
			return r;
		}
	}

	@Test
	public void targetsAreCalculatedMergedAndRecorded() throws Exception {
		Host.start();
		IRdmDao dao = PowerAPI.rdmDao();
		String cls = TargetCalculator.class.getName();
		List<Object[]> targets = new ArrayList<Object[]>();
		// q-point starts with no data, while q-month starts with two keyed entries.
		targets.add(target(dao, "q-point", null, (short) 0, cls, "1"));
		targets.add(target(dao, "q-month", "[{'k':'2026-01','v':[{'v':'1','g':{}}]},{'k':'2025-12','v':[]}]", (short) 1, cls, "1"));
		targets.add(target(dao, "q-light", null, (short) 0, cls, "2"));
		targets.add(target(dao, "q-class", null, (short) 0, "no.Such", "1"));
		targets.add(target(dao, "q-null", null, (short) 2, cls, "1"));
		targets.add(target(dao, "q-throw", null, (short) 3, cls, "1"));
		targets.add(target(dao, "q-fail", null, (short) 4, cls, "1"));
		// A row with no data record; the call below must still complete.
		targets.add(new Object[] { null });

		// Results are keyed by target id, which target() builds as t- plus the data id.
		Map<String, CalculatorResult> results = CalculatorUtil.entrance("p1", "PJT", targets);
		// A point result is stored as a JSON array whose first entry has k point and the value 5
		// as a string.
		JSONObject point = new JSONArray(capability(dao, "q-point")).getJSONObject(0);
		assertEquals("point", point.getString("k"));
		assertEquals("5", point.getJSONArray("v").getJSONObject(0).getString("v"));
		// The month result replaces the value under its existing key with 3 and keeps the other
		// key, so the array still has two entries.
		JSONArray month = new JSONArray(capability(dao, "q-month"));
		assertEquals(3, month.getJSONObject(0).getJSONArray("v").getJSONObject(0).getInt("v"));
		assertEquals(2, month.length());
		// With type 2 the data is stored as is, here the string red, not wrapped in JSON.
		assertEquals("red", capability(dao, "q-light"));
		assertEquals("Name q-point", results.get("t-q-point").getTargetName());

		// A missing calculator class gives error type 1; the q-null and q-throw targets both give
		// type 2.
		assertEquals(1, results.get("t-q-class").getErrorType());
		assertEquals("The calculation class does not exist.", results.get("t-q-class").getRemark());
		assertEquals(2, results.get("t-q-null").getErrorType());
		assertEquals(2, results.get("t-q-throw").getErrorType());
		// A result of N writes no capability data and is recorded as 0, like the missing class,
		// while the successful q-point is recorded as 1.
		assertEquals("N", results.get("t-q-fail").getResult());
		assertNull(capability(dao, "q-fail"));
		assertEquals(Short.valueOf((short) 1), record(dao, "q-point"));
		assertEquals(Short.valueOf((short) 0), record(dao, "q-class"));
		assertEquals(Short.valueOf((short) 0), record(dao, "q-fail"));
	}

	@Test
	public void phasesOfAProjectFollowItsPlan() throws Exception {
		Host.start();
		IRdmDao dao = PowerAPI.rdmDao();
		Project project = new Project();
		project.setId("cq-p1");
		project.setTypeId("cq-type");
		// Phases are linked through the project's type id, not its own id.
		dao.saveObject(project);
		ProjectPhase phase = new ProjectPhase();
		phase.setId("cq-ph1");
		phase.setName("Design");
		dao.saveObject(phase);
		ProjectPhaseRelate relate = new ProjectPhaseRelate();
		relate.setId("cq-r1");
		relate.setPhaseId("cq-ph1");
		relate.setObjectId("cq-type");
		relate.setObjectType(ProjectPhaseRelate.TYPE_PROJECTTYPE);
		relate.setStartId("cq-a");
		relate.setEndId("cq-b");
		dao.saveObject(relate);
		// 初始版在前，取最后的修订版
		for (String[] p : new String[][] { { "cq-initial", "1" }, { "cq-plan", "3" } }) {
			MilestonePlan plan = new MilestonePlan();
			plan.setId(p[0]);
			plan.setProjectId("cq-p1");
			plan.setVersionType(Short.valueOf(p[1]));
			plan.setIsValid("Y");
			dao.saveObject(plan);
		}
		// Both points belong to cs-plan, and their mileStoneIds match the relation's start and end
		// ids.
		for (String[] p : new String[][] { { "cq-a", "2026-01-01" }, { "cq-b", "2026-02-01" } }) {
			ProjectPlanMilestone point = new ProjectPlanMilestone();
			point.setId(p[0] + "-point");
			point.setMilestonePlanId("cq-plan");
			point.setMileStoneId(p[0]);
			point.setPlanEndDate(CalculateUtilTest.d(p[1]));
			dao.saveObject(point);
		}

		// In a project row, index 2 is the phase name, and indexes 6 and 7 are the planned end
		// dates of the start and end milestones.
		Object[] row = (Object[]) CalculatorUtil.getPhases("cq-p1", "PJT").get(0);
		assertEquals("Design", row[2]);
		assertEquals(CalculateUtilTest.d("2026-01-01"), row[6]);
		assertEquals(CalculateUtilTest.d("2026-02-01"), row[7]);
		// A project-type query gives six-column rows; an empty id gives null.
		assertEquals(6, ((Object[]) CalculatorUtil.getPhases("cq-type", "PRT").get(0)).length);
		assertNull(CalculatorUtil.getPhases("", "PJT"));
	}

	/**
	 * Saves a QualityTargetData with target id t- plus its id and optional starting capability
	 * data, and returns the row entrance reads: record, mode, class name, target name, type.
	 */
	private static Object[] target(IRdmDao dao, String id, String data, short mode, String cls, String type)
			throws Exception {
		QualityTargetData qt = new QualityTargetData();
		qt.setId(id);
		qt.setTargetId("t-" + id);
		qt.setCapabilityData(data);
		dao.saveObject(qt);
		return new Object[] { qt, mode, cls, "Name " + id, type };
	}

	/**
	 * Reads back the capability data stored for a record.
	 */
	private static String capability(IRdmDao dao, String id) throws Exception {
		return (String) dao.getAllByHQL("select q.capabilityData from QualityTargetData q where q.id = ?", id).get(0);
	}

	/**
	 * Reads the result code recorded for a data id; get(0) expects at least one record.
	 */
	private static Short record(IRdmDao dao, String id) throws Exception {
		return (Short) dao.getAllByHQL("select r.result from TargetCalculateRecord r where r.dataId = ?", id).get(0);
	}
}
