/* Stand-in for the Power host platform, which is not available: reads the saved list views. */
package com.selvoto.power.platform.list.util;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rdsys.model.ViewInfo;

import java.util.List;

public class ConfigUtil {

	/** ID对应的视图；viewId为空时取用户的第一个视图(按名称)；没有时为null */
	public static ViewInfo getView(String viewId, String userId, String[] cate) throws Exception {
		List list;
		if (!ValidateUtil.isNullOrEmpty(viewId)) {
			list = DBDataConstants.getDao().getAllByHQL("from ViewInfo v where v.id = ?", viewId);
		} else if (!ValidateUtil.isNullOrEmpty(userId)) {
			list = DBDataConstants.getDao().getAllByHQL("from ViewInfo v where v.userId = ? order by v.name", userId);
		} else {
			return null;
		}
		return list.isEmpty() ? null : (ViewInfo) list.get(0);
	}
}
