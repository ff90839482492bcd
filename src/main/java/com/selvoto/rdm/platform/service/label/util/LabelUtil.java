/*
 * Renders FreeMarker templates into a single-line HTML string. The three public methods only
 * choose where templates are loaded from and then share the private getHtml. That method
 * configures the loader, fetches the template, fills it with data cleaned by checkData, and strips
 * line breaks and tabs. A template that cannot be loaded yields a localized message text, and a
 * processing failure yields null, so callers must handle both.
 */
package com.selvoto.rdm.platform.service.label.util;

import com.selvoto.power.platform.util.I18NUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.rdm.platform.Kernel;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 标签生成工具。
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class LabelUtil {
	protected static Log logger = LogFactory.getLog(LabelUtil.class);

	/**
	 * 获取静态freemarker(ftl)模板html。
	 * 
	 * @param data
	 *            动态数据。
	 * @param directory
	 *            模板所在目录。
	 * @param template
	 *            模板名称。<br>
	 *            【注：模板所在目录不能为空】
	 * @return 根据模板和数据构造的html。
	 */
	public static String getHtmlFromDirectory(final Map data, final String directory, final String template) {
		// The directory is resolved under Kernel.PATH and takes precedence over any class.
		return getHtml(template, data, directory, "");
	}

	/**
	 * 获取静态freemarker(ftl)模板html。
	 * 
	 * @param data
	 *            动态数据。
	 * @param exeClass
	 *            某类的完整包名路径。
	 * @param template
	 *            模板名称。
	 * @return 根据模板和数据构造的html。
	 */
	public static String getHtmlFromClass(final Map data, final String exeClass, final String template) {
		// The named class is loaded through Kernel.loader, and templates are read from its
		// package.
		return getHtml(template, data, "", exeClass);
	}

	/**
	 * 获取静态freemarker(ftl)模板html。
	 * 
	 * @param data
	 *            动态数据。
	 * @param template
	 *            模板(包含路径)。<br>
	 *            【注：相对于platform/pages/目录】
	 * @return 根据模板和数据构造的html。
	 */
	public static String getHtml(final Map data, final String template) {
		// With neither directory nor class, templates come from Kernel.PATH + "platform/pages/".
		return getHtml(template, data, "", "");
	}

	/**
	 * 获取静态freemarker(ftl)模板html。
	 * 
	 * @param template
	 *            模板名称。
	 * @param data
	 *            动态数据。
	 * @param directory
	 *            模板所在目录
	 * @param exeClass
	 *            用于加载模板的类的完整包名路径
	 * @return 根据模板和数据构造的html。
	 */
	private static String getHtml(final String template, final Map data, final String directory,
			final String exeClass) {
		/* Create and adjust the configuration */
		ByteArrayOutputStream bos = null;
		try {
			Configuration cfg = new Configuration();
			Template t = null;
			try {
				// Order of choice: a non-empty directory wins, then a non-empty class name, then
				// the default pages folder.
				if (!ValidateUtil.isNullOrEmpty(directory)) {
					cfg.setDirectoryForTemplateLoading(new File(Kernel.PATH + directory));
				} else if (!ValidateUtil.isNullOrEmpty(exeClass)) {
					// The class is instantiated before use, so it needs an accessible no-argument
					// constructor. The "" base path resolves templates in that class's own
					// package.
					cfg.setClassForTemplateLoading(Kernel.loader.loadClass(exeClass).newInstance().getClass(), "");
				} else {
					cfg.setDirectoryForTemplateLoading(new File(Kernel.PATH + "platform/pages/"));
				}
				t = cfg.getTemplate(template);
			} catch (Exception e) {
				e.printStackTrace();
				// Every configuration or lookup failure returns the localized "not exist" text
				// instead of null, so it shows up as page content.
				return I18NUtil.getBundleValue("aop.tab.notexist.tip");
			}

			/* Process the template */
			bos = new ByteArrayOutputStream();
			// Null values are replaced by "" first.
			t.process(checkData(data), new OutputStreamWriter(bos));
			// The bytes are decoded with the same default charset that the OutputStreamWriter used
			// to encode them.
			String html = bos.toString();
			if (!ValidateUtil.isNullOrEmpty(html)) {
				// Removes CRLF, LF and tab characters, so "a\r\n\tb" becomes "ab". A lone CR is
				// kept.
				html = html.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\t", "");
			}
			return html;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(LabelUtil.class.getName() + ": getHtml()" + e.getMessage(), e);
			// Unlike a missing template, a failure while processing returns null.
			return null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 对数据进行验证，将值为null的项替换为空字符串。
	 * 
	 * @param data
	 *            数据。
	 * @return 处理后的data。
	 */
	private static Map checkData(final Map data) {
		// A null map becomes a new empty map so the template still has a model.
		if (data == null) {
			return new HashMap();
		}

		Map.Entry entry = null;
		Object key = null;
		Object val = null;

		// The caller's map and arrays are changed in place. For example, {a:null, b:["x",null]}
		// becomes {a:"", b:["x",""]}.
		for (Object obj : data.entrySet()) {
			entry = (Map.Entry) obj;
			key = entry.getKey();

			if (key == null) {
				// Entries with a null key are left untouched.
				continue;
			}
			val = entry.getValue();

			// 如果value==null，则替换成空字符串
			if (val == null) {
				data.put(key, "");
			} else if (val instanceof Object[]) {
				Object[] items = (Object[]) val;
				for (int i = 0; i < items.length; i++) {
					if (items[i] == null) {
						items[i] = "";
					}
				}
			}
		}

		return data;
	}
}
