/*
 * Renders .ftl templates by name from the pages folder, from an explicit directory, and from next
 * to a class, printing null values and null list items as empty text; a template that cannot be
 * found gives a fixed message instead of an error.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;

import com.selvoto.rdm.platform.service.label.util.LabelUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LabelUtilTest {

	@Test
	public void rendersTemplatesFromPagesDirectoryAndClass() throws Exception {
		Host.startWithTestConfig();
		Map data = new HashMap();
		data.put("title", "Plan");
		data.put("owner", null);
		data.put("word", "w");
		data.put("items", new Object[] { "a", null });
		assertEquals("<p>Plan</p><b></b>[a][]", LabelUtil.getHtml(data, "label.ftl"));
		assertEquals("<p>Plan</p><b></b>[a][]", LabelUtil.getHtmlFromDirectory(data, "platform/pages", "label.ftl"));
		assertEquals("<i>w</i>", LabelUtil.getHtmlFromClass(data, LabelUtilTest.class.getName(), "class.ftl"));
		assertEquals("The tab implementation does not exist.", LabelUtil.getHtml(data, "missing.ftl"));
	}
}
