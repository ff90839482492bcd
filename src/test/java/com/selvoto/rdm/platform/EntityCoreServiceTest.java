/*
 * Tests IEntityCoreService from PowerAPI.entity() against lifecycle entities of type EDOC. The
 * constructor starts the host and, only when the EDOC type is absent, seeds lifecycle ec-lc with a
 * Draft phase and a Closed phase, plus a workflow field called name. Each test saves its own
 * LcBaseData rows with distinct ids through saveEntity, calls the service, and checks the outcome
 * by reading the rows directly with the DAO.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.lifecycle.model.LifecyclePhase;
import com.selvoto.power.lifecycle.model.LifecycleType;
import com.selvoto.power.lifecycle.model.Phase;
import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.lifecycle.model.base.LcCustomizableObject;
import com.selvoto.power.lifecycle.model.base.LcRelate;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.testcase.model.TestCaseStep;
import com.selvoto.rdm.platform.api.IEntityCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** 生命周期实体服务，类型EDOC */
public class EntityCoreServiceTest {
	/**
	 * Used to seed rows and to check the service's writes independently of the service.
	 */
	private final IRdmDao dao;

	public EntityCoreServiceTest() throws Exception {
		Host.start();
		dao = PowerAPI.rdmDao();
		// JUnit builds a new instance for every test method, so this guard keeps later tests from
		// inserting EDOC and the seed rows a second time.
		if (dao.getObject(LifecycleType.class, "EDOC") == null) {
			LifecycleType type = new LifecycleType();
			type.setId("EDOC");
			dao.saveObject(type);
			// The tests rely on these two rows: Draft is what an entity reports after a blank or
			// unknown phase name, and Closed makes checkEntityClose true.
			saveLcPhase("ec-lp0", "ec-ph0", "Draft", "0", "N");
			saveLcPhase("ec-lp1", "ec-ph1", "Closed", "1", "Y");
			// This field's name is the same key that updateEntityData receives as a parameter
			// later.
			WorkflowField name = new WorkflowField();
			name.setId("ec-f1");
			name.setWorkflowType("EDOC");
			name.setName("name");
			name.setIsValid("Y");
			dao.saveObject(name);
		}
	}

	@Test
	public void entityDataComesWithItsExtension() throws Exception {
		saveEntity("ec-e1", "Spec");
		LcCustomizableObject ext = new LcCustomizableObject();
		ext.setId("ec-x1");
		ext.setObjectId("ec-e1");
		ext.setValueOfCustomField("Fld_size", "3");
		dao.saveObject(ext);
		saveEntity("ec-e2", "Plan");

		IEntityCoreService entity = PowerAPI.entity();
		// getEntity returns a pair: the LcBaseData at index 0 and its LcCustomizableObject
		// extension at index 1.
		Object[] data = entity.getEntity("ec-e1", "EDOC");
		assertEquals("Spec", ((LcBaseData) data[0]).getName());
		assertEquals("3", ((LcCustomizableObject) data[1]).getCustomProperties().get("Fld_size"));
		// When no extension is stored, the service builds a new one that is linked to the entity
		// and has an id, but it does not save it, as the null lookup shows.
		LcCustomizableObject fresh = (LcCustomizableObject) entity.getEntity("ec-e2", "EDOC")[1];
		assertEquals("ec-e2", fresh.getObjectId());
		assertNotNull(fresh.getId());
		assertNull(dao.getObject(LcCustomizableObject.class, fresh.getId()));
		// A blank id gives a two-element array of nulls rather than an exception.
		assertArrayEquals(new Object[] { null, null }, entity.getEntity("", "EDOC"));
	}

	@Test
	public void phaseStatusAndClosedCheck() throws Exception {
		saveEntity("ec-e3", "Manual");
		IEntityCoreService entity = PowerAPI.entity();
		// The phase is given by name; "Closed" resolves to the lifecycle-phase row ec-lp1 of the
		// entity's lifecycle ec-lc, and that row's id is stored on the entity.
		entity.updateEntityPhase("ec-e3", "EDOC", "Closed");
		assertEquals("ec-lp1", ((LcBaseData) dao.getObject(LcBaseData.class, "ec-e3")).getLcPhaseId());
		assertEquals("Closed", entity.getEntityStatus("ec-e3", "EDOC").getName());
		assertTrue(entity.checkEntityClose("ec-e3", "EDOC"));
		// A blank name and a name with no matching phase both leave the entity reported as Draft.
		entity.updateEntityPhase("ec-e3", "EDOC", "");
		assertEquals("Draft", entity.getEntityStatus("ec-e3", "EDOC").getName());
		assertFalse(entity.checkEntityClose("ec-e3", "EDOC"));
		entity.updateEntityPhase("ec-e3", "EDOC", "Nowhere");
		assertEquals("Draft", entity.getEntityStatus("ec-e3", "EDOC").getName());
		// A blank id is reported as not closed.
		assertFalse(entity.checkEntityClose("", "EDOC"));
	}

	@Test
	public void releaseMakesASnapshotAndMarksTheOriginal() throws Exception {
		saveEntity("ec-e4", "Design");
		// The coUser is the only difference from ec-e4, and the release of ec-e5 below returns an
		// empty string instead of a snapshot id.
		LcBaseData out = saveEntity("ec-e5", "Busy");
		out.setCoUser("someone");
		dao.updateObject(out);
		IEntityCoreService entity = PowerAPI.entity();
		// Release copies the entity into a new row and returns its id. The copy gets versionType
		// 3, the original gets versionType 4, and an operate record on the copy carries the remark
		// v2.
		String snapshotId = entity.releaseEntity("ec-e4", "EDOC", "v2");
		LcBaseData snapshot = (LcBaseData) dao.getObject(LcBaseData.class, snapshotId);
		assertEquals("Design", snapshot.getName());
		assertEquals(Short.valueOf((short) 3), snapshot.getVersionType());
		assertEquals(Short.valueOf((short) 4), ((LcBaseData) dao.getObject(LcBaseData.class, "ec-e4")).getVersionType());
		assertEquals("v2", dao.getAllByHQL("select r.remark from LcOperateRecord r where r.objectId = ?", snapshotId).get(0));
		assertEquals("", entity.releaseEntity("ec-e5", "EDOC", "v2"));
	}

	@Test
	public void dataStepsNotesAndRelations() throws Exception {
		saveEntity("ec-e6", "Old name");
		saveEntity("ec-e7", "Linked");
		IEntityCoreService entity = PowerAPI.entity();
		Map params = new HashMap();
		params.put("name", "New name");
		// The map keys are field names. The call renames ec-e6 and writes an operate record with
		// transition "edit", whose creator in this run is Constants.ADMIN_ID.
		entity.updateEntityData("ec-e6", "EDOC", params);
		assertEquals("New name", ((LcBaseData) dao.getObject(LcBaseData.class, "ec-e6")).getName());
		assertEquals(Constants.ADMIN_ID, dao.getAllByHQL(
				"select r.creatorId from LcOperateRecord r where r.objectId = ? and r.transitionId = 'edit'", "ec-e6").get(0));

		// The image must sit in Constants.TEMP_DIR under the name passed to saveOrUpdateStep;
		// after the call a file of that name must exist under storage/EDOC/ec-e6/.
		File image = new File(Constants.TEMP_DIR, "ec-shot.png");
		Files.write(image.toPath(), new byte[] { 1, 2 });
		// The step text is a list literal of two steps, and the returned "2" matches that count;
		// getStepInfo then gives them back in order.
		assertEquals("2", entity.saveOrUpdateStep("EDOC", "ec-e6", "['Open','Check']", "ec-shot.png"));
		assertTrue(new File(Host.storage + "EDOC/ec-e6/ec-shot.png").exists());
		List<Object> steps = entity.getStepInfo("EDOC", "ec-e6");
		assertEquals("Check", ((TestCaseStep) steps.get(1)).getContent());

		// One call is expected to produce both one note row and one operate record with the same
		// remark.
		entity.saveNote("EDOC", "u1", "ec-e6", "Reviewed", true);
		assertEquals(1, dao.getCount("select count(*) from LcNote n where n.objectId = ? and n.remark = 'Reviewed'", "ec-e6"));
		assertEquals(1, dao.getCount("select count(*) from LcOperateRecord r where r.objectId = ? and r.remark = 'Reviewed'", "ec-e6"));

		LcRelate relate = new LcRelate();
		relate.setId("ec-rel1");
		relate.setSrcType("EDOC");
		relate.setSrcObjectId("ec-e6");
		relate.setDestType("EDOC");
		relate.setDestObjectId("ec-e7");
		dao.saveObject(relate);
		// The lookup works from the destination side: asking for ec-e7 returns its EDOC source
		// ec-e6 as an [id, name] pair, showing the name changed above.
		List<Object[]> related = entity.getRelateEntity("ec-e7", "EDOC", "EDOC");
		assertArrayEquals(new Object[] { "ec-e6", "New name" }, related.get(0));
	}

	/**
	 * Saves a minimal EDOC entity in lifecycle ec-lc, the one the seeded phases belong to, and
	 * returns it so a test can change and update it.
	 */
	private LcBaseData saveEntity(String id, String name) throws Exception {
		LcBaseData data = new LcBaseData();
		data.setId(id);
		data.setName(name);
		data.setLcType("EDOC");
		data.setLifecycleId("ec-lc");
		data.setCreatedTime(new Date());
		dao.saveObject(data);
		return data;
	}

	/**
	 * Saves a Phase and the LifecyclePhase that links it into ec-lc; id names the link row and
	 * phaseId names the phase row.
	 */
	private void saveLcPhase(String id, String phaseId, String name, String type, String isHide) throws Exception {
		Phase phase = new Phase();
		phase.setId(phaseId);
		phase.setName(name);
		dao.saveObject(phase);
		LifecyclePhase lp = new LifecyclePhase();
		lp.setId(id);
		lp.setLifecycleId("ec-lc");
		lp.setPhaseId(phaseId);
		lp.setType(type);
		lp.setIsHide(isHide);
		dao.saveObject(lp);
	}
}
