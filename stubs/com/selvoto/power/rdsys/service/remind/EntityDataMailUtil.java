/* Stand-in for the Power host platform, which is not available: sends the communication mail of a lifecycle object. */
package com.selvoto.power.rdsys.service.remind;

import com.selvoto.power.platform.workflow.service.vo.WorkflowDataVo;

public class EntityDataMailUtil {

	/** 内容为对象名称+换行+备注；mailKey(邮件模板)此处不用；对象不存在(data为null)时抛出异常 */
	public static void sendComMail(WorkflowDataVo data, String mailKey, String[] toUserIds, String[] ccUserIds,
			String[] bccUserIds, String title, String remark) throws Exception {
		if (data == null) {
			throw new Exception("Lifecycle data not found");
		}
		RemindMailHelper.send(toUserIds, ccUserIds, bccUserIds, title,
				data.getIdentity("name") + "\n" + (remark == null ? "" : remark));
	}
}
