/*
 * Checks the department, user, project and task services from PowerAPI against rows saved through
 * the DAO: what a user may see, name lookups, project members, modules, builds, milestone plans,
 * sub-task rows and list heads. Host.start runs in the constructor, so before each test, and the
 * helpers at the end build entities with just the fields each test needs.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.entity.model.Build;
import com.selvoto.power.entity.model.MilestonePlan;
import com.selvoto.power.entity.model.Module;
import com.selvoto.power.entity.model.Project;
import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.power.rdsys.model.Department;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.power.rdsys.model.ViewInfo;
import com.selvoto.power.security.model.UserRole;
import com.selvoto.power.task.model.Task;
import com.selvoto.rdm.platform.api.IProjectCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** 部门、用户、项目与任务服务 */
public class CoreServicesTest {
	private final IRdmDao dao;

	public CoreServicesTest() {
		Host.start();
		dao = PowerAPI.rdmDao();
	}

	@Test
	public void departmentsAUserMaySee() throws Exception {
		dao.saveObject(department("cs-d1", "Dev", "Y"));
		dao.saveObject(department("cs-d2", "QA", "Y"));
		// cs-d3 is invalid and must not be listed.
		dao.saveObject(department("cs-d3", "Old", "N"));
		dao.saveObject(department("cs-d4", "Sales", "Y"));
		Users user = DaoTest.user("cs-du", "Dan");
		user.setDeptId("cs-d1");
		dao.saveObject(user);
		// A type 1 role on cs-d2 adds that department to what cs-du may see, after the user's own
		// cs-d1; cs-d4 stays out.
		dao.saveObject(role("cs-dr", "cs-d2", "1", user));

		List<String> all = Host.ids(PowerAPI.department().getAllDepartments());
		assertTrue(all.containsAll(Arrays.asList("cs-d1", "cs-d2", "cs-d4")));
		assertFalse(all.contains("cs-d3"));
		assertEquals(Arrays.asList("cs-d1", "cs-d2"), Host.ids(PowerAPI.department().getAllDepartments("cs-du")));
		assertEquals("Dev", PowerAPI.department().getMyDepartment("cs-du").getName());
		// An empty user id gives null for both lookups, not an empty list.
		assertNull(PowerAPI.department().getMyDepartment(""));
		assertNull(PowerAPI.department().getAllDepartments(""));
	}

	@Test
	public void usersAndTheirNames() throws Exception {
		dao.saveObject(DaoTest.user("cs-u1", "Amy"));
		dao.saveObject(DaoTest.user("cs-u2", "Bob"));
		Users gone = DaoTest.user("cs-u3", "Gone");
		gone.setIsValid("N");
		// The invalid user must not be listed.
		dao.saveObject(gone);
		List<String> users = Host.ids(PowerAPI.user().getAllUsers());
		assertTrue(users.containsAll(Arrays.asList("cs-u1", "cs-u2")));
		assertFalse(users.contains("cs-u3"));
		// Comma-separated ids map to their names, joined by commas in the same order.
		assertEquals("Amy,Bob", PowerAPI.user().getUserName("cs-u1,cs-u2"));
	}

	@Test
	public void projectsMembersModulesBuildsAndMilestones() throws Exception {
		Users pm = DaoTest.user("cs-pm", "Pat");
		Users dev = DaoTest.user("cs-dev", "Dee");
		dao.saveObject(pm);
		dao.saveObject(dev);
		dao.saveObject(project("cs-p1", "OP"));
		dao.saveObject(project("cs-p2", "CL"));
		dao.saveObject(project("cs-p3", "OP"));
		// pm holds type 2 roles on cs-p1 and cs-p2; dev holds a type 2 and a type 1 role on cs-p1.
		dao.saveObject(role("cs-r1", "cs-p1", "2", pm));
		dao.saveObject(role("cs-r2", "cs-p2", "2", pm));
		dao.saveObject(role("cs-r3", "cs-p1", "2", dev));
		dao.saveObject(role("cs-r4", "cs-p1", "1", dev));
		Module module = new Module();
		module.setId("cs-m1");
		module.setProjectId("cs-p1");
		dao.saveObject(module);
		// cs-b1 has no hidden flag and cs-b2 has Y.
		dao.saveObject(build("cs-b1", null));
		dao.saveObject(build("cs-b2", "Y"));
		// Two plans for cs-p1 with version types 4 and 3; only the type 3 plan is expected back.
		dao.saveObject(plan("cs-plan-his", (short) 4));
		dao.saveObject(plan("cs-plan", (short) 3));
		// Saved out of number order; getMilestoneInfo is expected to return them by number.
		dao.saveObject(milestone("cs-ms2", 2));
		dao.saveObject(milestone("cs-ms1", 1));

		IProjectCoreService project = PowerAPI.project();
		// Without the flag only cs-p1 is returned; cs-p2, whose status is CL, appears only when
		// the flag is true, and cs-p3 has no role for cs-pm.
		assertEquals(Arrays.asList("cs-p1"), Host.ids(project.getAllProjects("cs-pm", false)));
		assertEquals(new HashSet<String>(Arrays.asList("cs-p1", "cs-p2")),
				new HashSet<String>(Host.ids(project.getAllProjects("cs-pm", true))));
		// dev appears once though it holds two roles; the copy is sorted before comparing.
		List members = new ArrayList(project.getProjectMembers("cs-p1"));
		java.util.Collections.sort(members);
		assertEquals(Arrays.asList("cs-dev", "cs-pm"), members);
		assertEquals(2, project.getProjectMemberIds("cs-p1").split(",").length);
		assertEquals("cs-m1", project.getProjectModules("cs-p1").get(0).getId());
		// The hidden build is counted only when the flag is true; a null flag counts as shown.
		assertEquals(1, project.getProjectBuilds("cs-p1", false).size());
		assertEquals(2, project.getProjectBuilds("cs-p1", true).size());
		assertEquals("cs-plan", project.getMilestonePlanId("cs-p1"));
		// A project without a plan gives an empty string, not null.
		assertEquals("", project.getMilestonePlanId("cs-p3"));
		List<ProjectPlanMilestone> milestones = project.getMilestoneInfo("cs-p1");
		assertEquals("cs-ms1", milestones.get(0).getId());
		assertEquals("cs-ms2", milestones.get(1).getId());
	}

	@Test
	public void subTaskRowsAndListHeads() throws Exception {
		// Saved out of sn order, plus one task under another parent.
		dao.saveObject(task("cs-t2", "Second", "cs-parent", 2, "bug"));
		dao.saveObject(task("cs-t1", "First", "cs-parent", 1, "dev"));
		dao.saveObject(task("cs-t3", "Other", "cs-else", 1, "dev"));
		ViewInfo view = new ViewInfo();
		view.setColumns("name,category");
		// Each row holds the view's column values as a String[] at index 0 and the Task at index
		// 2, ordered by sn.
		List<Object[]> rows = PowerAPI.task().getSubTaskList("cs-parent", "u1", view, null);
		assertEquals(2, rows.size());
		assertArrayEquals(new String[] { "First", "dev" }, (String[]) rows.get(0)[0]);
		assertEquals("cs-t1", ((Task) rows.get(0)[2]).getId());
		// Without a view, the category array keeps only the bug task.
		assertEquals(1, PowerAPI.task().getSubTaskList("cs-parent", "u1", null, new String[] { "bug" }).size());

		// Column JSON becomes rows with the title at index 0, the name at 1, the title again at 2,
		// the width at 3 and the hide flag at 4; with the last argument true, index 0 becomes a
		// sort link.
		List<Object[]> heads = PowerAPI.task().getHeadList("TSK",
				"[{'name':'name','title':'Name','width':120},{'name':'owner','hide':true}]", false);
		assertArrayEquals(new Object[] { "Name", "name", "Name", 120, false, false }, heads.get(0));
		assertEquals(true, heads.get(1)[4]);
		assertEquals("<a href=\"javascript:sort('name')\">Name</a>",
				PowerAPI.task().getHeadList("TSK", "[{'name':'name','title':'Name'}]", true).get(0)[0]);
	}

	private static Department department(String id, String name, String valid) {
		Department d = new Department();
		d.setId(id);
		d.setName(name);
		d.setIsValid(valid);
		return d;
	}

	/**
	 * Role of the given type that ties a user to a department or project id.
	 */
	private static UserRole role(String id, String objectId, String type, Users user) {
		UserRole r = new UserRole();
		r.setId(id);
		r.setObjectId(objectId);
		r.setType(type);
		r.setUser(user);
		return r;
	}

	private static Project project(String id, String status) {
		Project p = new Project();
		p.setId(id);
		p.setStatus(status);
		p.setIsValid("Y");
		return p;
	}

	/**
	 * Build in cs-p1 with the given hidden flag.
	 */
	private static Build build(String id, String hidden) {
		Build b = new Build();
		b.setId(id);
		b.setProjectId("cs-p1");
		b.setIsHidden(hidden);
		return b;
	}

	/**
	 * Valid milestone plan for cs-p1 with the given version type.
	 */
	private static MilestonePlan plan(String id, short versionType) {
		MilestonePlan p = new MilestonePlan();
		p.setId(id);
		p.setProjectId("cs-p1");
		p.setVersionType(versionType);
		p.setIsValid("Y");
		return p;
	}

	/**
	 * Milestone in cs-plan placed by its number.
	 */
	private static ProjectPlanMilestone milestone(String id, int number) {
		ProjectPlanMilestone m = new ProjectPlanMilestone();
		m.setId(id);
		m.setMilestonePlanId("cs-plan");
		m.setNumber(number);
		return m;
	}

	/**
	 * Task under the given parent with its sn and category.
	 */
	private static Task task(String id, String name, String parentId, int sn, String category) {
		Task t = new Task();
		t.setId(id);
		t.setName(name);
		t.setParentId(parentId);
		t.setSn(sn);
		t.setCategory(category);
		return t;
	}
}
