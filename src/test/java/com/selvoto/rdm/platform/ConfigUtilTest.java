/*
 * Checks configuration lookups: filters from the test integration config, views stored in the host
 * database, and task page fields parsed from XML into maps supplied by the caller.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.model.WorkflowPageField;
import com.selvoto.power.rdsys.model.ViewInfo;
import com.selvoto.rdm.platform.service.config.ConfigUtil;
import com.selvoto.rdm.platform.service.config.TaskPageFieldUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigUtilTest {

	@Test
	public void filtersComeFromTheIntegrationConfig() throws Exception {
		Host.startWithTestConfig();
		// Filters are matched per object type and name: TSK has late but not early, and PJT lacks
		// late.
		assertTrue(ConfigUtil.checkHasFilter("TSK", "late"));
		assertFalse(ConfigUtil.checkHasFilter("TSK", "early"));
		assertFalse(ConfigUtil.checkHasFilter("PJT", "late"));
	}

	@Test
	public void viewsComeFromTheHost() throws Exception {
		Host.start();
		ViewInfo view = new ViewInfo();
		view.setId("cfg-v1");
		view.setName("Open tasks");
		PowerAPI.rdmDao().saveObject(view);
		assertEquals("Open tasks", ConfigUtil.getView("cfg-v1", "u1", null).getName());
	}

	@Test
	public void taskPageFieldsFillTheCallersMaps() throws Exception {
		// startWithTestConfig returns the base path the XML files are resolved against.
		String path = Host.startWithTestConfig();
		Map<String, WorkflowPageField[]> pages = new HashMap<String, WorkflowPageField[]>();
		Map<String, WorkflowField> fields = new HashMap<String, WorkflowField>();
		WorkflowField title = new WorkflowField();
		fields.put("f-title", title);
		TaskPageFieldUtil.init(path + "platform/config/task_page_field.xml", pages, fields);
		WorkflowPageField[] page = pages.get("p1");
		assertEquals(2, page.length);
		// Page fields point to the same WorkflowField instances passed in by id; an id missing
		// from the map leaves the field null while its flags are still read.
		assertSame(title, page[0].getField());
		assertEquals("Y", page[0].getIsWrite());
		assertEquals(Integer.valueOf(2), page[0].getEngrossRows());
		assertNull(page[1].getField());
		assertEquals("Y", page[1].getIsRequire());

		// A missing file leaves the maps as they were and does not throw.
		TaskPageFieldUtil.init(path + "missing.xml", pages, fields);
		assertEquals(1, pages.size());
	}
}
