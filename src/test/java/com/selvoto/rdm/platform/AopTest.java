/*
 * Tests aspect plugins and the property access of AopData. One test resolves plugin classes by key
 * from Kernel.aopMap and through TaskAop; the others read values by name as formatted strings,
 * including custom fields, and write values back onto the entity bean or its custom fields.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.lifecycle.model.base.LcCustomizableObject;
import com.selvoto.power.platform.custom.model.CustomizableObject;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.util.WebConstants;
import com.selvoto.rdm.platform.service.aop.impl.Aop;
import com.selvoto.rdm.platform.service.aop.impl.TaskAop;
import com.selvoto.rdm.platform.service.aop.vo.AopData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AopTest {

	/** 切面插件 */
	public static class PublishAop extends TaskAop {
	}

	/**
	 * Plugin extending Aop directly, registered under a key by the first test.
	 */
	public static class PhaseAop extends Aop {
	}

	@Test
	public void registeredPluginsAreCreatedByKey() throws Exception {
		Host.startWithTestConfig();
		// Kernel.aopMap is static, so this entry stays for later tests in the same JVM.
		Kernel.aopMap.put("lc_p_a1", PhaseAop.class.getName());
		assertTrue(Aop.getInstance("lc_p_a1") instanceof PhaseAop);
		assertNull(Aop.getInstance("lc_p_unknown"));
		// 类不是Aop
		assertNull(Aop.getInstance("TSK_PUBLISH"));

		// PublishAop comes from the test config, since nothing in this test registers it; the bare
		// operation name is enough for TaskAop.
		assertTrue(TaskAop.getInstance("PUBLISH") instanceof PublishAop);
		// TSK_CHANGE没有类，退回到fld_CHANGE
		assertTrue(TaskAop.getInstance("CHANGE") instanceof PublishAop);
		assertNull(TaskAop.getInstance("SUSPEND"));
	}

	@Test
	public void getPropertyFormatsValuesAndReadsCustomFields() throws Exception {
		// Each value type maps to its own string: keys and strings are trimmed, numbers become
		// their digits, dates are formatted down to seconds, arrays join their trimmed items with
		// commas, an empty array gives null and any other object gives an empty string.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("title", " Plan ");
		values.put("count", 12);
		values.put("day", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-04 05:06:07"));
		values.put("owners", new String[] { " a", "b " });
		values.put("empty", new String[0]);
		values.put("other", new Object());
		BaseData base = new BaseData();
		CustomizableObject ext = new CustomizableObject();
		// Names with the Fld_ prefix are read from the custom-field object, not from the map; the
		// bare name size finds nothing.
		ext.setValueOfCustomField("Fld_size", "7");
		base.setExtObject(ext);
		AopData data = new AopData(values, base);

		assertEquals("Plan", data.getProperty(" title "));
		assertEquals("12", data.getProperty("count"));
		assertEquals("2026-03-04 05:06:07", data.getProperty("day"));
		assertEquals("a,b", data.getProperty("owners"));
		assertNull(data.getProperty("empty"));
		assertEquals("", data.getProperty("other"));
		assertEquals("7", data.getProperty("Fld_size"));
		assertNull(data.getProperty("size"));
		assertNull(data.getProperty(""));

		// The extension of an LcBaseData entity is reached the same way.
		LcBaseData lc = new LcBaseData();
		LcCustomizableObject lcExt = new LcCustomizableObject();
		lcExt.setValueOfCustomField("Fld_risk", "high");
		lc.setExtend(lcExt);
		assertEquals("high", new AopData(new HashMap<String, Object>(), lc).getProperty("Fld_risk"));
	}

	@Test
	public void setPropertyWritesBeanPropertiesAndCustomFields() throws Exception {
		Host.start();
		PowerAPI.rdmDao().saveObject(field("aop-f1", "title"));
		PowerAPI.rdmDao().saveObject(field("aop-f2", "Fld_budget"));
		BaseData base = new BaseData();
		base.setExtObject(new CustomizableObject());
		AopData data = new AopData();
		data.setEntityData(base);
		// The later writes are matched against WorkflowField rows of this type; title and
		// Fld_budget are registered for it, unknown is not.
		data.setProperty(WebConstants.WORKFLOW_TYPE, "AOPT");

		data.setProperty(" title", "New plan");
		data.setProperty("Fld_budget", "100");
		data.setProperty("unknown", "x");

		// Registered names are written through to the entity, title to the bean and Fld_budget to
		// its custom fields, and also kept in the value map; unknown only lands in the map.
		assertEquals("New plan", base.getTitle());
		assertEquals("100", base.getExtObject().getValueOfCustomField("Fld_budget"));
		assertEquals("New plan", data.getValues().get("title"));
		assertEquals("x", data.getProperty("unknown"));
	}

	/**
	 * Builds a valid field of workflow type AOPT with the given id and name.
	 */
	private static WorkflowField field(String id, String name) {
		WorkflowField f = new WorkflowField();
		f.setId(id);
		f.setWorkflowType("AOPT");
		f.setName(name);
		f.setIsValid("Y");
		return f;
	}
}
