/*
 * Checks I18NUtils.getValue on the test webapp's texts: an unknown language such as fr falls back
 * to the default text, while a key missing from a known language, an unknown key, or a null
 * language gives an empty string.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;

import com.selvoto.rdm.platform.service.i18n.I18NUtils;

import org.junit.Test;

public class I18NUtilsTest {

	@Test
	public void textsFallBackToTheDefaultLanguage() throws Exception {
		Host.startWithTestConfig();
		assertEquals("Hi", I18NUtils.getValue("en", "greeting"));
		assertEquals("Hello", I18NUtils.getValue("fr", "greeting"));
		assertEquals("", I18NUtils.getValue("en", "only.default"));
		assertEquals("", I18NUtils.getValue("en", "missing"));
		assertEquals("", I18NUtils.getValue(null, "greeting"));
	}
}
