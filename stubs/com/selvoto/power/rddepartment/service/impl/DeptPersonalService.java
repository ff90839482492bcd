/* Stand-in for the Power host platform, which is not available: the service of department personnel (bean "deptPersonalService"). */
package com.selvoto.power.rddepartment.service.impl;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rddepartment.service.IDeptPersonalService;
import com.selvoto.power.rdsys.model.Employee;

import java.util.List;

public class DeptPersonalService implements IDeptPersonalService {

	public Employee getEmployeeInfo(String userId) {
		if (ValidateUtil.isNullOrEmpty(userId)) {
			return null;
		}
		List list = DBDataConstants.getDao().getAllByHQL("from Employee e where e.userId = ?", userId);
		return list.isEmpty() ? null : (Employee) list.get(0);
	}
}
