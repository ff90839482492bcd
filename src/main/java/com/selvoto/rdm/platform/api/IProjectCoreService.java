package com.selvoto.rdm.platform.api;

import com.selvoto.power.entity.model.Build;
import com.selvoto.power.entity.model.Module;
import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.List;

/** 项目核心服务 */
public interface IProjectCoreService {
	/** 获取所有项目并剔除用户无权限访问的 */
	List getAllProjects(String userIds, boolean canViewOthers)
			throws DBException;

	/** 获取项目成员 */
	List getProjectMembers(String projectsId) throws DBException;

	/** 根据项目ID获取项目的模块列表 */
	List<Module> getProjectModules(String projects) throws DBException;

	/** 获取项目版本计划 */
	List<Build> getProjectBuilds(String project, boolean excludeTerminated)
			throws DBException;

	/** 根据项目获得里程碑计划 */
	List<ProjectPlanMilestone> getMilestoneInfo(String projectId)
			throws DBException;

	/** 获取项目成员(以逗号分隔) */
	String getProjectMemberIds(String projectId) throws DBException;

	/** 获取项目的里程碑计划(附表)ID */
	String getMilestonePlanId(String projectId) throws DBException;
}
