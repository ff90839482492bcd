/*
 * Answers department queries through the injected rdmDao. It can return all valid departments,
 * those the given user's role rights permit (ordered by name), or the user's own department.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.platform.filter.util.FilterUtil;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rddepartment.service.util.DepartmentUtil;
import com.selvoto.power.rdsys.model.Department;
import com.selvoto.power.security.web.util.RoleConstants;
import com.selvoto.rdm.platform.api.IDeptCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeptCoreService implements IDeptCoreService {

    private IRdmDao rdmDao;

    public IRdmDao getRdmDao() {
        return rdmDao;
    }

    public void setRdmDao(IRdmDao rdmDao) {
        this.rdmDao = rdmDao;
    }

    @Override
    public List<Department> getAllDepartments(String userId) throws DBException {
        if (ValidateUtil.isNullOrEmpty(userId)) {
            // A blank userId gives null, not an empty list.
            return null;
        }
        // build rights hql
        StringBuffer rights = new StringBuffer();
        // The role filter is built for alias "d", which must match the alias of the query below,
        // because rightsHql is appended right after its isValid condition.
        FilterUtil.combineRoleRightFilter(rights, new ArrayList(), "d",
                RoleConstants.RIGHT_TYPE_DEPARTMENT, null, userId);
        Map<String, String[]> rightMap = DepartmentUtil.getRightObjectMap(userId, null, rights.toString());
        String rightsHql = DepartmentUtil.buildDeptRightHql(rightMap, userId, rights.toString());
        // query department list
        StringBuffer hql = new StringBuffer();
        hql.append(" from Department d where d.isValid='Y' ");
        hql.append(rightsHql);
        hql.append(" order by d.name");
        return rdmDao.getAllByHQL(hql.toString());
    }

    @Override
    public List<Department> getAllDepartments() throws DBException {
        String hql = " from Department d where d.isValid = 'Y'";
        return rdmDao.getAllByHQL(hql);
    }

    @Override
    public Department getMyDepartment(String userId) throws DBException {
        if (ValidateUtil.isNullOrEmpty(userId)) {
            return null;
        }
        // If the user has no department id, the query matches nothing and null is returned.
        String deptId = StringUtil.getDeptIdByUserId(userId);
        List<Department> deptList = rdmDao.getAllByHQL(
                "from Department d where d.isValid = 'Y' and d.id = ?", deptId);
        if (deptList != null && !deptList.isEmpty()) {
            return deptList.get(0);
        }
        return null;
    }

}
