/* Stand-in for the Power host platform, which is not available: sends the communication mail of a workflow object. */
package com.selvoto.power.rdsys.service.remind;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.workflow.model.BaseData;

import java.util.List;

public class WorkflowDataMailUtil {

	/** 按data的id读取流程对象，内容为其标题+换行+备注；对象不存在时抛出异常 */
	public static void sendMail(BaseData data, String type, String toUserIds, String ccUserIds, String title,
			String remark) throws Exception {
		List list = DBDataConstants.getDao().getAllByHQL("from BaseData d where d.id = ?", data.getId());
		if (list.isEmpty()) {
			throw new Exception("Workflow data not found: " + data.getId());
		}
		RemindMailHelper.send(RemindMailHelper.split(toUserIds), RemindMailHelper.split(ccUserIds), null, title,
				((BaseData) list.get(0)).getTitle() + "\n" + (remark == null ? "" : remark));
	}
}
