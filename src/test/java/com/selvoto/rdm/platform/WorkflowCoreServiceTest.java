/*
 * Tests the workflow service against the host's database, using the workflow types WREQ and REW.
 * Each test saves its own rows through the DAO, with ids starting with "wf-", calls the service,
 * and checks both the returned values and what the DAO reads back. The constructor starts the host
 * and saves the two workflow types only when WREQ is not found yet. The tests cover creating and
 * editing workflow data, lookups of fields, records, roles and model names, relations between
 * objects, and meetings and reviews.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.lifecycle.model.base.LcOperateRecord;
import com.selvoto.power.lifecycle.model.base.LcRelate;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.model.Node;
import com.selvoto.power.platform.workflow.model.Presence;
import com.selvoto.power.platform.workflow.model.RelateObject;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.model.WorkflowPageField;
import com.selvoto.power.platform.workflow.model.WorkflowRole;
import com.selvoto.power.platform.workflow.model.WorkflowStatus;
import com.selvoto.power.platform.workflow.model.WorkflowType;
import com.selvoto.power.platform.workflow.util.WebConstants;
import com.selvoto.power.rdmeeting.model.MeetingRecord;
import com.selvoto.power.rdmeeting.model.MeetingResourceConfig;
import com.selvoto.power.rdreview.model.ReviewCheck;
import com.selvoto.power.rdreview.model.ReviewExpertAction;
import com.selvoto.power.task.model.Task;
import com.selvoto.rdm.platform.api.IWorkflowCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** 流程服务，类型WREQ与评审REW */
public class WorkflowCoreServiceTest {
	private final IRdmDao dao;
	private final IWorkflowCoreService workflow;

	/**
	 * JUnit creates a new instance for each test, so this runs before every test; the check on
	 * WREQ keeps the two types from being saved again once an earlier instance has stored them.
	 */
	public WorkflowCoreServiceTest() throws Exception {
		Host.start();
		dao = PowerAPI.rdmDao();
		workflow = PowerAPI.workflow();
		if (dao.getObject(WorkflowType.class, "WREQ") == null) {
			for (String type : new String[] { "WREQ", "REW" }) {
				WorkflowType t = new WorkflowType();
				t.setId(type);
				// The saved name "WREQ name" is what getWorkflowType later maps back to the id
				// WREQ.
				t.setName(type + " name");
				dao.saveObject(t);
			}
		}
	}

	/**
	 * Two nodes share status S1 under workflow wf-1 (sn 2 and 1) and a third has S2; three roles
	 * carry sn 2, 1 and 0.
	 */
	@Test
	public void saveOrUpdateEntitySetsOwnerRoleAndTargetNode() throws Exception {
		dao.saveObject(role("wf-r2", "Owner", "OR", 2));
		dao.saveObject(role("wf-r1", "Accepter", "AC", 1));
		dao.saveObject(role("wf-r0", "Viewer", "VW", 0));
		dao.saveObject(node("wf-n2", "S1", 2));
		dao.saveObject(node("wf-n1", "S1", 1));
		dao.saveObject(node("wf-n3", "S2", 3));

		Map params = new HashMap();
		params.put(WebConstants.WORKFLOW_ID, "wf-1");
		params.put("title", "Login page");
		// Arguments are type, status, form data, two user ids and the object id; the fifth
		// argument, u2, is expected as the owner.
		assertTrue(workflow.saveOrUpdateEntity("WREQ", "S1", params, "u1", "u2", "wf-o1"));
		BaseData data = (BaseData) dao.getObject(BaseData.class, "wf-o1");
		// Of the two S1 nodes, the one with sn 1 is expected rather than the one with sn 2.
		assertEquals("wf-n1", data.getNodeId());
		// The Accepter role (sn 1) is expected as the owner role, not the Viewer role with sn 0.
		assertEquals("wf-r1", data.getOwnerRoleId());
		assertEquals("u2", data.getOwnerId());
		assertEquals("Login page", data.getTitle());

		Map fresh = new HashMap();
		// With no workflow id in the map, the service is expected to generate one and write it
		// into the caller's map.
		assertTrue(workflow.saveOrUpdateEntity("WREQ", "S1", fresh, "u1", "u2", "wf-o2"));
		assertTrue(((String) fresh.get(WebConstants.WORKFLOW_ID)).length() > 0);
		// The generated workflow id is not wf-1, so none of the saved nodes belongs to it and no
		// node is set.
		assertNull(((BaseData) dao.getObject(BaseData.class, "wf-o2")).getNodeId());
		// An unknown workflow type gives false instead of an exception.
		assertFalse(workflow.saveOrUpdateEntity("NOTYPE", "S1", new HashMap(), "u1", "u2", "wf-o3"));

		Map edit = new HashMap();
		edit.put("title", "Login page v2");
		// Edits the title of the existing object; no user id is passed.
		workflow.updateWorkflowData("wf-o1", "WREQ", edit);
		assertEquals("Login page v2", ((BaseData) dao.getObject(BaseData.class, "wf-o1")).getTitle());
		// The edit is expected to add an operate record with transition 'edit', credited to the
		// admin user because no user was given.
		assertEquals(Constants.ADMIN_ID, dao.getAllByHQL(
				"select r.creatorId from LcOperateRecord r where r.objectId = ? and r.transitionId = 'edit'", "wf-o1").get(0));
	}

	@Test
	public void lookupsOfWorkflowData() throws Exception {
		WorkflowField field = new WorkflowField();
		field.setId("wf-f1");
		field.setWorkflowType("WREQ");
		field.setName("priority");
		field.setIsValid("Y");
		dao.saveObject(field);
		WorkflowPageField pageField = new WorkflowPageField();
		pageField.setId("wf-pf1");
		pageField.setPageId("wf-page");
		pageField.setFieldId("wf-f1");
		pageField.setIsValid("Y");
		dao.saveObject(pageField);
		// Three records of the same object, created at 1, 2 and 3 seconds after the epoch, so
		// their order by time is known.
		dao.saveObject(record("wf-rec1", "T1", 1000));
		dao.saveObject(record("wf-rec2", "T2", 2000));
		dao.saveObject(record("wf-rec3", "T3", 3000));
		dao.saveObject(role("wf-r9", "Tester", "TS", 9));
		WorkflowStatus status = new WorkflowStatus();
		status.setId("wf-s1");
		status.setName("Open");
		dao.saveObject(status);
		OperateReference ref = new OperateReference();
		ref.setId("wf-ref1");
		dao.saveObject(ref);

		assertEquals("wf-pf1", workflow.getWorkflowPageField("WREQ", "wf-page", "priority").getId());
		assertNull(workflow.getWorkflowPageField("WREQ", "wf-page", "other"));
		// With no transition filter, all three records are expected, newest first.
		assertEquals(Arrays.asList("wf-rec3", "wf-rec2", "wf-rec1"), Host.ids(workflow.getRecordListByTrans("WREQ", "wf-rec", null)));
		// The filter is a comma-separated list of transition ids; T2 drops out and the
		// newest-first order stays.
		assertEquals(Arrays.asList("wf-rec3", "wf-rec1"), Host.ids(workflow.getRecordListByTrans("WREQ", "wf-rec", "T1,T3")));
		assertEquals("wf-r9", workflow.getWfRoleId("Tester", "WREQ"));
		assertEquals("Open", workflow.getWfStatusName("wf-s1"));
		assertEquals("WREQ", workflow.getWorkflowType("WREQ name"));
		assertEquals("BaseData", workflow.getBaseDataModelName("WREQ"));
		assertEquals("RelateObject", workflow.getRelateObjectModelName("WREQ"));
		assertEquals("LcNote", workflow.getNoteModelName("WREQ"));
		assertEquals("LcOperateRecord", workflow.getOperateRecordModelName("WREQ"));

		Map params = new HashMap();
		params.put("referenceIds", "wf-ref1");
		params.put(WebConstants.OBJECT_ID, "wf-o9");
		params.put(WebConstants.WORKFLOW_TYPE, "WREQ");
		workflow.updateReference("u1", params);
		// The reference named in referenceIds is expected to be moved to the object id from the
		// map.
		assertEquals("wf-o9", ((OperateReference) dao.getObject(OperateReference.class, "wf-ref1")).getObjectId());
	}

	@Test
	public void relationsBetweenObjects() throws Exception {
		workflow.saveRelate("wf-a", "WREQ", "wf-b", "REW");
		workflow.saveRelate("wf-c", "WDOC", "wf-a", "WREQ");
		// The destination id is empty; the count below, three, covers only a→b, c→a and the
		// derived a→d, so this relation must not be stored.
		workflow.saveRelate("wf-a", "WREQ", "", "REW");
		workflow.saveWorkflowDeriveRelateObject("WREQ", "wf-a", "WDOC", "wf-d", "rel-1", "Y", "derived");
		// Types come from relations in both directions (REW as destination, WDOC from c→a and
		// a→d), and WDOC appears once although two relations give it.
		assertEquals(Arrays.asList("REW", "WDOC"), workflow.getRelatedType("wf-a", "WREQ"));
		assertEquals("derived", dao.getAllByHQL("select r.remark from LcRelate r where r.destObjectId = ?", "wf-d").get(0));
		assertEquals(3, dao.getCount("select count(*) from LcRelate r where r.srcObjectId in ('wf-a', 'wf-c')"));

		saveData("wf-a", "WREQ", "Requirement A");
		saveData("wf-b", "REW", "Review B");
		// Each row is [id, title], taken from the BaseData rows saved above, and the lookup works
		// from either end of the relation.
		assertArrayEquals(new Object[] { "wf-b", "Review B" }, workflow.getRelateWorkflow("wf-a", "WREQ", "REW").get(0));
		assertArrayEquals(new Object[] { "wf-a", "Requirement A" }, workflow.getRelateWorkflow("wf-b", "REW", "WREQ").get(0));

		Task task = new Task();
		task.setId("wf-t1");
		task.setName("Implement");
		task.setObjectType("WREQ");
		task.setObjectId("wf-a");
		dao.saveObject(task);
		assertArrayEquals(new Object[] { "wf-t1", "Implement" }, workflow.getRelateTask("wf-a", "WREQ").get(0));
		assertTrue(workflow.getRelateEntity("wf-a", "WREQ", "EDOC").isEmpty());

		dao.saveObject(relateObject("wf-ro1", "r1", "N", "b"));
		dao.saveObject(relateObject("wf-ro2", "r1", "Y", "a"));
		dao.saveObject(relateObject("wf-ro3", "r2", "N", "a"));
		List<RelateObject> objects = workflow.getWorkflowRelateObject("wf-x", "WREQ");
		// The only row with isGlobalRole Y, wf-ro2, is expected to be left out, and wf-ro3 to come
		// before wf-ro1.
		assertEquals(Arrays.asList("wf-ro3", "wf-ro1"), Host.ids(objects));
		assertTrue(workflow.deleteReceiveBill("wf-x", "WREQ", "r1"));
		// Two of the three rows remain, so only one of the two r1 rows is deleted.
		assertEquals(2, dao.getCount("select count(*) from RelateObject r where r.objectId = 'wf-x'"));
		assertFalse(workflow.deleteReceiveBill("wf-x", "NOTYPE", "r2"));

		dao.saveObject(reference("wf-f2", "beta", "Y"));
		dao.saveObject(reference("wf-f1", "alpha", "Y"));
		dao.saveObject(reference("wf-f0", "old", "N"));
		List<OperateReference> refs = workflow.getReferences("WREQ", "wf-a");
		// The reference with isLatest N is left out; beta is expected before alpha.
		assertEquals(Arrays.asList("beta", "alpha"), Arrays.asList(refs.get(0).getFileName(), refs.get(1).getFileName()));
	}

	@Test
	public void meetingsAndReviews() throws Exception {
		dao.saveObject(presence("wf-p2", "MET", 2, "Y"));
		dao.saveObject(presence("wf-p1", "MET", 1, "Y"));
		dao.saveObject(presence("wf-p3", "MET", 0, "N"));
		dao.saveObject(presence("wf-p4", "REW", 0, "Y"));
		List<String> ids = Host.ids(workflow.getMeetingPresence());
		// Only valid MET presences are expected, in ascending sn order.
		assertTrue(ids.indexOf("wf-p1") < ids.indexOf("wf-p2"));
		assertFalse(ids.contains("wf-p3") || ids.contains("wf-p4"));

		List<MeetingRecord> records = workflow.getMeetingRecord("wf-m1");
		// No meeting record was saved for wf-m1, yet one is returned, and a second call must give
		// the same record rather than create another.
		assertEquals(1, records.size());
		assertEquals(records.get(0).getId(), workflow.getMeetingRecord("wf-m1").get(0).getId());

		MeetingResourceConfig booked = new MeetingResourceConfig();
		booked.setId("wf-b1");
		booked.setResourceType("ROOM");
		booked.setResourceId("room-1");
		booked.setStartTime(CalculateUtilTest.d("2026-05-01"));
		booked.setEndTime(CalculateUtilTest.d("2026-05-03"));
		dao.saveObject(booked);
		// The booking runs from the 1st to the 3rd; a request from the 2nd to the 4th overlaps it
		// on the 2nd and 3rd, so it is returned.
		assertEquals(1, workflow.getArrangedMeetingResource("ROOM", "room-1", CalculateUtilTest.d("2026-05-02"),
				CalculateUtilTest.d("2026-05-04"), new MeetingResourceConfig()).size());
		// Passing the booking itself as the entry being edited leaves it out of the conflicts.
		assertTrue(workflow.getArrangedMeetingResource("ROOM", "room-1", CalculateUtilTest.d("2026-05-02"),
				CalculateUtilTest.d("2026-05-04"), booked).isEmpty());
		// The 4th to the 5th starts after the booking ends, so nothing conflicts; a null entry is
		// accepted.
		assertTrue(workflow.getArrangedMeetingResource("ROOM", "room-1", CalculateUtilTest.d("2026-05-04"),
				CalculateUtilTest.d("2026-05-05"), null).isEmpty());

		ReviewExpertAction expert = new ReviewExpertAction();
		expert.setId("wf-ex1");
		expert.setReviewId("wf-rw");
		expert.setUserId("u1");
		dao.saveObject(expert);
		dao.saveObject(check("wf-c1", "u1", "OK"));
		dao.saveObject(check("wf-c2", "u2", "OK"));
		dao.saveObject(check("wf-c3", "u2", "NG"));
		assertEquals("u1", workflow.getReviewExpertList("wf-rw").get(0).getUserId());
		Object[][] stats = workflow.getCheckResultStaInfo("wf-rw");
		// Rows are [result, count]: NG is expected in the first row, and the OK row counts the two
		// OK checks.
		assertEquals("NG", stats[0][0]);
		assertEquals(2, ((Number) stats[1][1]).intValue());
		// true returns the checks of all users at point pt1 (three); false keeps only u2's two
		// checks.
		assertEquals(3, workflow.getReviewChecks("wf-rw", "pt1", "u2", true).size());
		assertEquals(2, workflow.getReviewChecks("wf-rw", "pt1", "u2", false).size());
	}

	/**
	 * All roles belong to WREQ and are valid; sn decides which role becomes the owner role.
	 */
	private static WorkflowRole role(String id, String name, String value, int sn) {
		WorkflowRole r = new WorkflowRole();
		r.setId(id);
		r.setName(name);
		r.setWorkflowType("WREQ");
		r.setValue(value);
		r.setSn(sn);
		r.setIsValid("Y");
		return r;
	}

	/**
	 * Every node belongs to workflow wf-1, the id passed in the first saveOrUpdateEntity call.
	 */
	private static Node node(String id, String status, int sn) {
		Node n = new Node();
		n.setId(id);
		n.setWorkflowId("wf-1");
		n.setLinkedStatusId(status);
		n.setSn(sn);
		n.setIsValid("Y");
		return n;
	}

	private static LcOperateRecord record(String id, String transitionId, long time) {
		LcOperateRecord r = new LcOperateRecord();
		r.setId(id);
		r.setObjectType("WREQ");
		r.setObjectId("wf-rec");
		r.setTransitionId(transitionId);
		r.setCreatedTime(new Date(time));
		return r;
	}

	private void saveData(String id, String type, String title) throws Exception {
		BaseData data = new BaseData();
		data.setId(id);
		data.setWorkflowType(type);
		data.setTitle(title);
		dao.saveObject(data);
	}

	/**
	 * All rows belong to object wf-x and are valid, so only the role, the global flag and the
	 * field name differ.
	 */
	private static RelateObject relateObject(String id, String roleId, String global, String fieldName) {
		RelateObject r = new RelateObject();
		r.setId(id);
		r.setObjectId("wf-x");
		r.setRoleId(roleId);
		r.setIsGlobalRole(global);
		r.setFieldName(fieldName);
		r.setIsValid("Y");
		return r;
	}

	/**
	 * All references belong to WREQ object wf-a and are valid; only isLatest tells them apart.
	 */
	private static OperateReference reference(String id, String fileName, String latest) {
		OperateReference r = new OperateReference();
		r.setId(id);
		r.setObjectType("WREQ");
		r.setObjectId("wf-a");
		r.setFileName(fileName);
		r.setIsValid("Y");
		r.setIsLatest(latest);
		return r;
	}

	private static Presence presence(String id, String type, int sn, String valid) {
		Presence p = new Presence();
		p.setId(id);
		p.setType(type);
		p.setSn(sn);
		p.setIsValid(valid);
		return p;
	}

	/**
	 * All checks belong to review wf-rw and point pt1, so only the user and the result differ.
	 */
	private static ReviewCheck check(String id, String userId, String result) {
		ReviewCheck c = new ReviewCheck();
		c.setId(id);
		c.setReviewId("wf-rw");
		c.setPointId("pt1");
		c.setUserId(userId);
		c.setResult(result);
		return c;
	}
}
