/*
 * Builds HQL queries for projects, members, modules, builds and milestones and runs them through
 * the injected rdmDao. getMilestoneInfo and getProjectMemberIds reuse getMilestonePlanId and
 * getProjectMembers.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.entity.model.Build;
import com.selvoto.power.entity.model.MilestonePlan;
import com.selvoto.power.entity.model.Module;
import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.power.platform.ConstantUtils;
import com.selvoto.power.platform.filter.util.FilterUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.security.web.util.RoleConstants;
import com.selvoto.rdm.platform.api.IProjectCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.List;

public class ProjectCoreService implements IProjectCoreService {

	/** 注入rdmDao */
	private IRdmDao rdmDao;

	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}
	@Override
	public List getAllProjects(String userId, boolean isClose) throws DBException {
		// 分析角色权限参与人
		StringBuffer pRight = new StringBuffer();
		// The role-based filter text written into pRight is appended straight after the validity
		// clause.
		FilterUtil.combineRoleRightFilter(pRight, null, "p", RoleConstants.RIGHT_TYPE_PROJECT, null,
				userId);
		StringBuffer sb = new StringBuffer();
		sb.append(" from Project p where p.isValid = 'Y' ");
		sb.append(pRight);
		// When closed projects are not wanted, status 'CL' is left out.
		if(!isClose){
			sb.append(" and p.status != 'CL'");
		}
		
		return rdmDao.getAllByHQL(sb.toString());
	}

	@Override
	public List getProjectMembers(String projectId) throws DBException {
		// Only role entries of type "2" on the project count, and distinct removes users holding
		// several such roles.
		String sql = "select distinct(u.user.id) from UserRole u where u.objectId = ? and u.type = ?";
		return rdmDao.getAllByHQL(sql, new Object[] { projectId, "2" });
	}
	
	@Override
	public List<Module> getProjectModules(String projectId) throws DBException {
		return rdmDao.getAllByHQL("from Module where projectId = ?",projectId);
	}
	
	@Override
	public List<Build> getProjectBuilds(String projectId,boolean showHidden) throws DBException {
		// Without showHidden, builds whose isHidden is null or anything but 'Y' are kept.
		return rdmDao.getAllByHQL("from Build where projectId = ?"+(showHidden?"":" and (isHidden = null or isHidden != 'Y')"),projectId);
	}

	//获取项目里程碑
	@Override
	public List<ProjectPlanMilestone> getMilestoneInfo(String projectId)
			throws DBException {
		List<ProjectPlanMilestone> list = null;
		if(!ValidateUtil.isNullOrEmpty(projectId)){
			String hql="from ProjectPlanMilestone where milestonePlanId = ? order by number";
			// Milestones come from the project's current plan. An empty project id returns null
			// instead of a list.
			list=rdmDao.getAllByHQL(hql, getMilestonePlanId(projectId));
		}
		return list;
	}

	@Override
	public String getProjectMemberIds(String projectId) throws DBException {
		String ids = "";
		if(!ValidateUtil.isNullOrEmpty(projectId)){
			List<String> list = getProjectMembers(projectId);
			for(String info : list){
				// Every id gets a trailing comma, e.g. members u1 and u2 give "u1,u2,". No members
				// or an empty id give "".
				ids+=info+",";
			}
		}
		
		return ids;
	}
	
	@Override
	public String getMilestonePlanId(String projectId) throws DBException {
		// Descending versionType puts the newest valid plan between the initial and revision
		// versions first.
		String hql = "from MilestonePlan where projectId = ? and versionType >= ? and versionType<=? and isValid = 'Y' order by versionType desc";
		List<MilestonePlan> list = rdmDao.getAllByHQL(hql, new Object[] { projectId, ConstantUtils.VERSION_TYPE_INITIAL, ConstantUtils.VERSION_TYPE_REVISION});
		if(!list.isEmpty()){
			return list.get(0).getId();
		}
		
		// The empty string, not null, means the project has no such plan.
		return "";
	}
}
