/* Stand-in for the Power host platform, which is not available: sends the communication mail of a task. */
package com.selvoto.power.rdsys.service.remind;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.task.model.Task;

import java.util.List;

public class TaskCommunicateUtil {

	/** 内容为任务名称+换行+备注；任务不存在时抛出异常 */
	public static void sendCommunicateMail(String taskId, String toUserIds, String ccUserIds, String title,
			String remark) throws Exception {
		List list = DBDataConstants.getDao().getAllByHQL("from Task t where t.id = ?", taskId);
		if (list.isEmpty()) {
			throw new Exception("Task not found: " + taskId);
		}
		RemindMailHelper.send(RemindMailHelper.split(toUserIds), RemindMailHelper.split(ccUserIds), null, title,
				((Task) list.get(0)).getName() + "\n" + (remark == null ? "" : remark));
	}
}
