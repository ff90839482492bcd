package com.selvoto.rdm.platform.api;

import com.selvoto.power.rdsys.model.ViewInfo;

import java.util.List;

/** 任务核心服务 */
public interface ITaskCoreService {
	/**
	 * 获取子任务的所属项目、主题、名称和指定的其他字段
	 * 
	 * @param userName
	 *            当前登录用户名称
	 * @param projectId
	 *            项目ID
	 * @param viewInfo
	 *            查看信息，如果包含过滤器，则返回过滤器设定过的信息
	 * @param selectFields
	 *            字段列表
	 */
	List<Object[]> getSubTaskList(String userName, String projectId,
			ViewInfo viewInfo, String[] selectFields) throws Exception;
	/**
	 * 根据任务的状态，判断当前流程是否需要关闭
	 * 
	 * @param userId
	 *            用户id
	 * @param projectId
	 *            项目id
	 * @param hasClosed
	 *            是否已关闭
	 */
	 List<Object[]> getHeadList(String userId, String projectId,boolean hasClosed) throws Exception;
}
