/* Stand-in for the Power host platform, which is not available: the service of files attached to objects. */
package com.selvoto.power.attachment.service;

import java.util.List;

public interface IReferenceService {
	List getReferenceList(String fileName, String objectType, String objectId, int targetPage, int pageSize,
			String orderField, int orderType, String isValid, String isLatest);
}
