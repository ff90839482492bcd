/*
 * Checks the base service from PowerAPI.base() against rows saved through the DAO: login user and
 * employee, calendar and work days, system settings, dictionary items, comments, attachments and
 * work time summed from daily reports. The current user is set inside one test and cleared after
 * every test.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.lifecycle.model.base.BaseInfo;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.util.ContextUtil;
import com.selvoto.power.rdsys.model.Employee;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.power.rdsys.model.WorkCalendar;
import com.selvoto.power.task.model.Task;
import com.selvoto.power.task.model.TaskDailyReport;
import com.selvoto.power.entity.model.Project;
import com.selvoto.rdm.platform.api.IBaseCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class BaseCoreServiceTest {
	private final IRdmDao dao;

	/**
	 * JUnit builds a new instance for each test, so Host.start runs before every one.
	 */
	public BaseCoreServiceTest() {
		Host.start();
		dao = PowerAPI.rdmDao();
	}

	@After
	public void logout() {
		// Clears the current user so the login set in one test does not carry into the next.
		ContextUtil.setCurrentUser(null);
	}

	@Test
	public void loginUserAndSystemData() throws Exception {
		Users user = DaoTest.user("base-u1", "Ann");
		dao.saveObject(user);
		Employee employee = new Employee();
		employee.setId("base-e1");
		// getLoginEmployee is expected to find this employee through its userId.
		employee.setUserId("base-u1");
		employee.setName("Ann Employee");
		dao.saveObject(employee);
		WorkCalendar holiday = new WorkCalendar();
		holiday.setId("base-c1");
		holiday.setDay(CalculateUtilTest.d("2026-01-02"));
		// A non-working day inside the range used for getWorkDays below; getCalendarMap keys it by
		// its yyyy-MM-dd string.
		holiday.setIsWorkDay("N");
		dao.saveObject(holiday);
		// The login methods below read this current user.
		ContextUtil.setCurrentUser(user);

		IBaseCoreService base = PowerAPI.base();
		assertEquals("Ann", base.getLoginUser().getName());
		assertEquals("Ann Employee", base.getLoginEmployee().getName());
		assertEquals(Constants.TEMP_DIR, base.getTempPath());
		assertEquals("N", base.getCalendarMap().get("2026-01-02"));
		// 2026-01-01至01-09：7个周一到周五，01-02放假
		assertEquals(6, base.getWorkDays(CalculateUtilTest.d("2026-01-01"), CalculateUtilTest.d("2026-01-09")));
		// System settings and the storage address come from the host started in the constructor.
		assertEquals(Float.valueOf(1000f), base.getSystemConfig().getMaxFileSize());
		assertEquals(Host.storage, base.getStorageAddress());
	}

	@Test
	public void dictionaryItemsAreAddedRemovedAndSynchronized() throws Exception {
		BaseInfo colors = new BaseInfo();
		colors.setId("base-colors");
		colors.setName("Colors");
		colors.setIsValid("Y");
		dao.saveObject(colors);
		IBaseCoreService base = PowerAPI.base();
		// Dictionaries are found by name and their items by name; adding a name already present
		// returns false and leaves a single item.
		assertEquals("base-colors", base.getBaseInfoIdByName("T", "Colors"));
		assertTrue(base.addBaseInfoItem("T", "Colors", "red"));
		assertFalse(base.addBaseInfoItem("T", "Colors", "red"));
		assertTrue(base.addBaseInfoItem("T", "Colors", "blue"));
		String red = base.getBaseItemIdByName("T", "base-colors", "red");
		assertEquals("red", base.getBaseItemName(red, "T"));

		// Synchronizing to blue and green drops red, keeps blue and adds green.
		base.synchronizeBaseInfo("T", "Colors", new ArrayList<String>(Arrays.asList("blue", "green")));
		assertEquals(null, base.getBaseItemIdByName("T", "base-colors", "red"));
		assertTrue(base.getBaseItemIdByName("T", "base-colors", "green") != null);
		assertTrue(base.removeBaseInfoItem("T", "Colors", "blue"));
		assertEquals(null, base.getBaseItemIdByName("T", "base-colors", "blue"));
	}

	@Test
	public void commentsAndAttachmentsOfAnObject() throws Exception {
		IBaseCoreService base = PowerAPI.base();
		base.addComment("REQ", "base-o1", "Looks good", "u1");
		base.addComment("REQ", "base-o1", "", "u1");
		base.addComment("REQ", "base-o1", "No user", null);
		// The comment with empty text is not stored and the null user is stored as an empty
		// string, so the two notes ordered by text, Looks good before No user, give u1 then empty.
		List notes = dao.getAllByHQL("select n.creatorId from LcNote n where n.objectId = ? order by n.remark", "base-o1");
		assertEquals(Arrays.asList("u1", ""), notes);

		OperateReference ref = new OperateReference();
		ref.setId("base-ref1");
		ref.setObjectType("REQ");
		ref.setObjectId("base-o1");
		ref.setFileName("spec");
		ref.setIsValid("Y");
		dao.saveObject(ref);
		assertEquals("spec", base.getAttachments("base-o1", "REQ").get(0).getFileName());
		// An object with no attachment gives an empty list, not null.
		assertTrue(base.getAttachments("base-none", "REQ").isEmpty());
	}

	@Test
	public void workTimeSumsTheDailyReportsOfThePeriod() throws Exception {
		Project project = new Project();
		project.setId("base-p1");
		dao.saveObject(project);
		Task inProject = task("base-t1", "base-p1");
		Task other = task("base-t2", "base-p2");
		dao.saveObject(inProject);
		dao.saveObject(other);
		// Reports of 2 and 3 hours in base-p1 on the first and third day, 4 hours in base-p2 on
		// the second, and 8 hours in base-p1 on the fourth, which lies after the period.
		report("base-r1", inProject, "2026-02-01", 2.0);
		report("base-r2", inProject, "2026-02-03", 3.0);
		report("base-r3", other, "2026-02-02", 4.0);
		report("base-r4", inProject, "2026-02-04", 8.0);

		IBaseCoreService base = PowerAPI.base();
		// The first element sums reports inside the period, 2 + 3 + 4 = 9 across projects or 4 for
		// base-p2; the fourth-day report is left out. An empty start gives zeros.
		assertArrayEquals(new double[] { 9.0, 5.0 }, base.getUserWorkTime("base-w", "2026-02-01", "2026-02-03", null), 0);
		assertArrayEquals(new double[] { 4.0, 4.0 }, base.getUserWorkTime("base-w", "2026-02-01", "2026-02-03", "base-p2"), 0);
		assertArrayEquals(new double[] { 0, 0 }, base.getUserWorkTime("base-w", "", "2026-02-03", null), 0);
	}

	/**
	 * Leaf task, isNode N, attached to the given project id.
	 */
	private static Task task(String id, String projectId) {
		Task t = new Task();
		t.setId(id);
		t.setIsNode("N");
		t.setObjectId(projectId);
		return t;
	}

	/**
	 * Saves a valid daily report by base-w with the given hours on the given day.
	 */
	private void report(String id, Task task, String day, double effort) throws Exception {
		TaskDailyReport r = new TaskDailyReport();
		r.setId(id);
		r.setTask(task);
		r.setCreatorId("base-w");
		r.setEffort(effort);
		r.setReportDay(CalculateUtilTest.d(day));
		r.setIsValid("Y");
		dao.saveObject(r);
	}
}
