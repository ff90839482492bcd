/*
 * Loads every .properties file in one folder into Kernel.i18nMap, keyed by the file name without
 * its extension, and answers text lookups from that map. init must run before getValue can find
 * anything. getValue falls back to defaultLanguage when the requested language has no map, and
 * returns "" on any miss.
 */
package com.selvoto.rdm.platform.service.i18n;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.util.ValidateUtil;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 国际化工具类。
 */

@SuppressWarnings({ "unchecked", "rawtypes" })
public class I18NUtils {

	// Fallback language key for getValue; it must equal a loaded file's base name, e.g.
	// "zh_cn.properties".
	public static String defaultLanguage = "zh_cn";

	/**
	 * 初始化国际化资源。
	 * 
	 * @param i18nFolder: 国际化资源文件夹地址。
	 * @throws Exception
	 *             程序级别异常时抛出此异常。
	 */
	public static void init(String i18nFolder) throws Exception {

		File folder = new File(i18nFolder);
		// A missing folder leaves Kernel.i18nMap as it was, so earlier loaded texts remain.
		if (!folder.exists())
			return;

		// The map is replaced rather than merged, so calling init again drops languages whose
		// files are gone.
		Kernel.i18nMap = new HashMap();

		File[] files = folder.listFiles();
		Map<String, String> textMap = null;
		Properties p = null;
		Enumeration enums = null;
		File f = null;
		String language = null;
		String key = null;

		for (int i = 0; i < files.length; i++) {
			f = files[i];
			if (f.isFile() && f.getName().endsWith(".properties")) {
				textMap = new HashMap<String, String>();
				// Cuts at the last dot, so "en_us.properties" gives "en_us" and "a.b.properties"
				// gives "a.b".
				language = f.getName().substring(0, f.getName().lastIndexOf("."));
				p = new Properties();
				// A FileReader decodes with the default charset, unlike
				// Properties.load(InputStream), which reads ISO-8859-1.
				try (FileReader reader = new FileReader(f)) {
					p.load(reader);
				}
				enums = p.keys();
				while (enums.hasMoreElements()) {
					key = String.valueOf(enums.nextElement());
					textMap.put(key, p.getProperty(key));
				}
				Kernel.i18nMap.put(language, textMap);
			}
		}
	}

	/**
	 * 获取国际资源值。
	 * 
	 * @param language:
	 *            语言。
	 * @param key:
	 *            key值。
	 * @return 国际资源值。
	 */
	public static String getValue(String language, String key) {

		if (ValidateUtil.isNullOrEmpty(language) || ValidateUtil.isNullOrEmpty(key))
			return "";
		if (Kernel.i18nMap != null) {

			Map<String, String> map = Kernel.i18nMap.get(language);
			// A language without its own file uses the default language's texts.
			if (map == null)
				map = Kernel.i18nMap.get(defaultLanguage);

			if (map != null)
				return map.get(key) == null ? "" : map.get(key);

		}
		return "";
	}
}
