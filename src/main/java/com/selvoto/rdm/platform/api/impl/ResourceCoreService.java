/*
 * Implements the resource service with no operations of its own; it only holds the injected
 * rdmDao.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.rdm.platform.api.IResourceCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

public class ResourceCoreService implements IResourceCoreService {

	/** 注入rdmDao */
	private IRdmDao rdmDao;

	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}

}
