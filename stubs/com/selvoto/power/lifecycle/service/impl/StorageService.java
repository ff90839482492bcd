/* Stand-in for the Power host platform, which is not available: finds the file storages. */
package com.selvoto.power.lifecycle.service.impl;

import com.selvoto.power.lifecycle.model.Storage;
import com.selvoto.power.lifecycle.service.IStorageService;
import com.selvoto.power.platform.DBDataConstants;

import java.util.List;

public class StorageService implements IStorageService {

	/** 第一个本地存储，没有时为null */
	public Storage getLocalStorage() {
		List list = DBDataConstants.getDao().getAllByHQL("from Storage s where s.isLocal = ?", "Y");
		return list.isEmpty() ? null : (Storage) list.get(0);
	}
}
