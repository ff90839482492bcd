/*
 * Tests how tab pages are built: a tab address that is a template is rendered with the map from
 * the named plugin class, an http or https address becomes a redirect script carrying the object
 * and user ids, and an unknown plugin class gives a message. It also tests which tabs a module id
 * gets. Both tests start the host with its test configuration first.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvoto.rdm.platform.service.tab.impl.Tab;
import com.selvoto.rdm.platform.service.tab.util.TabUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TabUtilTest {

	/** 页签插件 */
	public static class InfoTab extends Tab {
		/**
		 * The template is expected to show the name as "Task <objectId>" and the user, e.g.
		 * objectId 7 and user u1 give "Task 7 for u1".
		 */
		public Map buildData(String objectId, String loginUserId) {
			Map data = new HashMap();
			data.put("name", "Task " + objectId);
			data.put("user", loginUserId);
			return data;
		}
	}

	@Test
	public void rendersTheTabTemplateWithThePluginData() throws Exception {
		Host.startWithTestConfig();
		TabUtil util = new TabUtil();
		assertEquals("<div>Task 7 for u1</div>\n",
				util.getTabContent("tab.ftl", InfoTab.class.getName(), "7", "u1"));
		// The address already has a query, so the ids are joined with &; the user id "u 1" is
		// URL-encoded as "u+1". An empty class name is accepted for an address.
		assertEquals("<script>location.href='http://example.org/x?a=1&objectId=7&userId=u+1';</script>",
				util.getTabContent("http://example.org/x?a=1", "", "7", "u 1"));
		// The two-argument form passes no ids, so both parameters come out as the text "null", and
		// a ? opens the query.
		assertEquals("<script>location.href='http://example.org/y?objectId=null&userId=null';</script>",
				util.getTabContent("http://example.org/y", null));
		assertEquals("<script>location.href='https://example.org/s?objectId=7&userId=u1';</script>",
				util.getTabContent("https://example.org/s", "", "7", "u1"));
		// An unknown plugin class gives this text instead of an exception.
		assertEquals("The tab implementation does not exist.", util.getTabContent("tab.ftl", "no.Such"));
	}

	@Test
	public void tabsOfAModuleFallBackToTheType() throws Exception {
		Host.startWithTestConfig();
		TabUtil util = new TabUtil();
		assertEquals(2, util.getTabs("task").size());
		// task_42 gets the same two tabs as task, while story, which has no tabs, gives null.
		assertEquals(2, util.getTabs("task_42").size());
		assertNull(util.getTabs("story"));
		Object[] rows = util.dyn_buildTabs("task_42", "e1");
		// Each row holds the tab id, title, address and plugin class name, in that order.
		assertArrayEquals(new String[] { "t1", "Info", "tab.ftl", InfoTab.class.getName() }, (String[]) rows[0]);
		assertNull(util.dyn_buildTabs("story", "e1"));
	}
}
