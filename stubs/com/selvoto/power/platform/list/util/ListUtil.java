/* Stand-in for the Power host platform, which is not available: builds the column heads of list pages. */
package com.selvoto.power.platform.list.util;

import com.selvoto.power.platform.list.vo.ColHeadVo;
import com.selvoto.power.platform.util.I18NUtil;
import com.selvoto.power.tools.json.JSONArray;
import com.selvoto.power.tools.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

	/** 每个配置对象{name, title, width, hide, fixed}一个列头；没有title时取资源module.name */
	public static List<ColHeadVo> getHeadList(String module, JSONArray config, boolean isSort) {
		List<ColHeadVo> heads = new ArrayList<ColHeadVo>();
		for (int i = 0; i < config.length(); i++) {
			JSONObject col = config.getJSONObject(i);
			String name = col.has("name") ? col.getString("name") : "";
			String title = col.has("title") ? col.getString("title") : I18NUtil.getBundleValue(module + "." + name);
			int width = 0;
			if (col.has("width")) {
				try {
					width = (int) Double.parseDouble(col.getString("width"));
				} catch (NumberFormatException e) {
					width = 0;
				}
			}
			String content = isSort ? "<a href=\"javascript:sort('" + name + "')\">" + title + "</a>" : title;
			heads.add(new ColHeadVo(content, name, title, width, isTrue(col, "hide"), isTrue(col, "fixed")));
		}
		return heads;
	}

	private static boolean isTrue(JSONObject col, String key) {
		if (!col.has(key)) {
			return false;
		}
		String value = col.getString(key);
		return "true".equalsIgnoreCase(value) || "Y".equals(value);
	}
}
