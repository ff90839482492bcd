/*
 * Lists the valid users through the injected rdmDao and turns user ids into display names through
 * StringUtil.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.rdm.platform.api.IUserCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.List;

public class UserCoreService implements IUserCoreService {

	/** 注入rdmDao */
	private IRdmDao rdmDao;

	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}

	@Override
	public List<Users> getAllUsers() {
		try {
			return rdmDao.getAllByHQL("from Users u where u.isValid = 'Y'");
		} catch (DBException e) {
			// A database error is printed and the method returns null instead of throwing.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getUserName(String userIds) {
		return StringUtil.getUserNames(userIds);
	}
}
