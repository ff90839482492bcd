package com.selvoto.rdm.platform.api;

import com.selvoto.power.rdsys.model.Department;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.List;

/** 部门核心服务 */
public interface IDeptCoreService {
	/** 获取公司所有部门 */
	List<Department> getAllDepartments(String corpId) throws DBException;

	/** 获取所有部门 */
	List<Department> getAllDepartments() throws DBException;

	/** 根据用户ID获取所属部门 */
	Department getMyDepartment(String userId) throws DBException;
}
