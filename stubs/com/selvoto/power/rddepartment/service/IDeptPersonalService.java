/* Stand-in for the Power host platform, which is not available: the service of department personnel. */
package com.selvoto.power.rddepartment.service;

import com.selvoto.power.rdsys.model.Employee;

public interface IDeptPersonalService {
	/** 用户的员工信息，没有时为null */
	Employee getEmployeeInfo(String userId);
}
