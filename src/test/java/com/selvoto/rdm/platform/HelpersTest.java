/*
 * Pins down the static helpers StringUtil, XmlUtil, ModelUtil, FilterUtil, Constants and
 * EntityUtil by their exact output. Each test starts the host first, because some helpers read
 * users, workflow fields, lifecycle types or labels from the running platform, and the tests
 * insert those rows through the DAO just before calling them. The expected strings record the
 * current formats, so a change to any helper's output shows up here.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.lifecycle.model.LifecycleType;
import com.selvoto.power.platform.custom.model.CustomizableObject;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.rdm.platform.api.util.EntityUtil;
import com.selvoto.rdm.platform.util.Constants;
import com.selvoto.rdm.platform.util.FilterUtil;
import com.selvoto.rdm.platform.util.ModelUtil;
import com.selvoto.rdm.platform.util.StringUtil;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void stringUtilFormatsTexts() throws Exception {
		Host.start();
		// enCodeHtml escapes <, &, double and single quotes as entities, turns both CRLF and a
		// lone LF into <br>, and maps null to the empty string.
		assertEquals("a&lt;b &amp; &#34;c&#34; &#39;d&#39;<br>e<br>f", StringUtil.enCodeHtml("a<b & \"c\" 'd'\r\ne\nf"));
		assertEquals("", StringUtil.enCodeHtml(null));
		// formatArray quotes each element, skips nulls and joins with commas; an array of only
		// nulls, or a null array, gives '' rather than an empty string.
		assertEquals("'1','x'", StringUtil.formatArray(new Object[] { 1, null, "x" }));
		assertEquals("''", StringUtil.formatArray(new Object[] { null }));
		assertEquals("''", StringUtil.formatArray(null));
		// The options are [id, name] pairs; an unknown id gives "" rather than null.
		List options = Arrays.asList(new Object[] { "a", "Alpha" }, new Object[] { "b", "Beta" });
		assertEquals("Beta", StringUtil.getSelectNameById(options, "b"));
		assertEquals("", StringUtil.getSelectNameById(options, "c"));
		String record = "<tr><td>a</td><td>b</td></tr>x<br>y &lt;z&gt; &amp;lt;";
		// Cells become their text plus a space (two &nbsp; when the flag is true), the row end and
		// <br> become newlines, and entities are unescaped one level only when the flag is false,
		// so &amp;lt; becomes &lt;.
		assertEquals("a b \nx\ny <z> &lt;", StringUtil.encodeOperateRecord(record, false));
		assertEquals("a&nbsp;&nbsp;b&nbsp;&nbsp;\nx\ny &lt;z&gt; &amp;lt;", StringUtil.encodeOperateRecord(record, true));
		// The float overload rounds to the given number of places: 54.4645646 gives 54.46 at two
		// places and 54 at zero, while a negative count returns the value unchanged.
		assertEquals(Float.valueOf(54.46f), StringUtil.formatNumber(54.4645646f, 2));
		assertEquals(Float.valueOf(54f), StringUtil.formatNumber(54.4645646f, 0));
		assertEquals(Float.valueOf(1.5f), StringUtil.formatNumber(1.5f, -1));

		// getUserName looks the user up in the database, so the user is saved first.
		PowerAPI.rdmDao().saveObject(DaoTest.user("h-u1", "Hal"));
		assertEquals("Hal", StringUtil.getUserName("h-u1"));
		assertEquals("'a','b'", StringUtil.formatIds("a,b"));
		// createDBINCondition inlines a quoted IN list, and createDBNotEmptyCondition returns only
		// the predicate tail, starting with a space, to be appended after a column.
		assertEquals("t.id in ('a','b')", StringUtil.createDBINCondition("t.id", Arrays.asList("a", "b")));
		assertEquals(" is not null", StringUtil.createDBNotEmptyCondition());
		assertEquals("&lt;b&gt;", StringUtil.filterLtGt("<b>"));
		// The double overload is expected to round 2.345 up to 2.35.
		assertEquals(Double.valueOf(2.35), StringUtil.formatNumber(2.345, 2));
		// cutString keeps the first n characters and appends the given suffix.
		assertEquals("abc...", StringUtil.cutString("abcdef", 3, "..."));
		// The /power prefix matches the context path that Host passes to Kernel.start.
		assertEquals("<img width=16 height=16 title='DOC' src='/power/media/icons/doc.png'>", StringUtil.getEnityIcon("DOC", false));
		assertEquals("<img src=\"/a.png\">", StringUtil.changeContentImg("DOC", "e1", "", "<img src=\"/a.png\">"));
	}

	@Test
	public void xmlUtilReadsViewsAndFieldProperties() throws Exception {
		Host.start();
		// Each FieldRef becomes [name, label, isShow, isRequired, isReadOnly]: the label is looked
		// up for TSK and the Y/N flags become booleans. Text that is not XML gives an empty list.
		List<Object[]> columns = XmlUtil.getColumnList("<View><ModuleFields>"
				+ "<FieldRef Name='name' IsShow='Y' IsRequired='N' IsReadOnly='Y'/></ModuleFields></View>", "TSK");
		assertArrayEquals(new Object[] { "name", "Task name", true, false, true }, columns.get(0));
		assertTrue(XmlUtil.getColumnList("not xml", "TSK").isEmpty());
		// Each child of the root maps to its text, and b takes its nested element's text; null
		// input gives an empty map.
		Map<String, String> fields = XmlUtil.getFieldXmlMap("<f><a>1</a><b><c>2</c></b></f>");
		assertEquals("1", fields.get("a"));
		assertEquals("2", fields.get("b"));
		assertTrue(XmlUtil.getFieldXmlMap(null).isEmpty());
	}

	@Test
	public void modelUtilSetsPropertiesAndCustomFields() throws Exception {
		Host.start();
		// Only these three names get valid field rows for HWF; ownerId has none and is expected to
		// stay null.
		for (String name : new String[] { "title", "Fld_cost", "Fld_A_area" }) {
			WorkflowField f = new WorkflowField();
			f.setId("h-" + name);
			f.setWorkflowType("HWF");
			f.setName(name);
			f.setIsValid("Y");
			PowerAPI.rdmDao().saveObject(f);
		}
		BaseData data = new BaseData();
		data.setExtObject(new CustomizableObject());
		ModelUtil.setObjectPropertyValue("HWF", data, "title", "Roadmap");
		ModelUtil.setObjectPropertyValue("HWF", data, "Fld_cost", "12");
		// The three fields differ only in name, yet Fld_A_area is stored as "12.50" while Fld_cost
		// keeps "12", so the formatting depends on the field name.
		ModelUtil.setObjectPropertyValue("HWF", data, "Fld_A_area", "12.5");
		ModelUtil.setObjectPropertyValue("HWF", data, "ownerId", "u9");
		assertEquals("Roadmap", data.getTitle());
		assertEquals("12", data.getExtObject().getValueOfCustomField("Fld_cost"));
		assertEquals("12.50", data.getExtObject().getValueOfCustomField("Fld_A_area"));
		assertNull(data.getOwnerId());
	}

	@Test
	public void filtersConstantsAndEntityRelations() throws Exception {
		Host.start();
		StringBuffer hql = new StringBuffer();
		List params = new ArrayList();
		// One like clause is added per listed column, ORed inside parentheses, with one %keyword%
		// parameter per column.
		FilterUtil.combineSearchHQL(hql, params, "t.name,t.remark", "TSK", "log");
		assertEquals(" and (t.name like ? or t.remark like ?)", hql.toString());
		assertEquals(Arrays.asList("%log%", "%log%"), params);
		hql.setLength(0);
		// The user id is written into the HQL with its single quote doubled, so u'1 becomes
		// 'u''1'.
		FilterUtil.combineRoleRightFilter(hql, params, "p", "PJT", null, "u'1", false, false);
		assertEquals(" and exists (select 1 from UserRole ur where ur.objectId = p.id and ur.user.id = 'u''1')", hql.toString());

		LifecycleType type = new LifecycleType();
		type.setId("HLC");
		PowerAPI.rdmDao().saveObject(type);
		// isLifecycleEntity reads lifecycle types from the database, so HLC counts only after it
		// is saved.
		assertTrue(Constants.isLifecycleEntity("HLC"));
		assertFalse(Constants.isWorkflowEntity("HLC"));
		assertTrue(Arrays.asList(Constants.getLcTypes()).contains("HLC"));
		// Both Constants classes must hand out the same LIFECYCLE_TYPE instance.
		assertSame(com.selvoto.power.platform.Constants.LIFECYCLE_TYPE, Constants.LIFECYCLE_TYPE);
		// With no logged-in user, getLoginUserId returns an empty string.
		assertEquals("", Constants.getLoginUserId());
		// getID returns a 36-character id that is different on each call.
		assertEquals(36, Constants.getID().length());
		assertFalse(Constants.getID().equals(Constants.getID()));
		assertArrayEquals(new String[] { "DOC,PJT", "PRD" }, EntityUtil.relateMap.get(EntityUtil.ENTITY_PDL));
	}
}
