/* Stand-in for the Power host platform, which is not available: the service of file storages. */
package com.selvoto.power.lifecycle.service;

import com.selvoto.power.lifecycle.model.Storage;

public interface IStorageService {
	Storage getLocalStorage();
}
