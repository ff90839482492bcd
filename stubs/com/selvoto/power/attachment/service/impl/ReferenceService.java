/* Stand-in for the Power host platform, which is not available: lists the files attached to an object. */
package com.selvoto.power.attachment.service.impl;

import com.selvoto.power.attachment.service.IReferenceService;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.ValidateUtil;

import java.util.ArrayList;
import java.util.List;


public class ReferenceService implements IReferenceService {

	/**
	 * 对象的附件，按文件名(模糊)、是否有效、是否最新过滤，按orderField排序(orderType 0升序,1降序)；
	 * 两个分页值都大于0时分页(页号从1开始)。返回 [总数Integer, 当页的OperateReference列表]
	 */
	public List getReferenceList(String fileName, String objectType, String objectId, int targetPage, int pageSize,
			String orderField, int orderType, String isValid, String isLatest) {
		StringBuilder hql = new StringBuilder("from OperateReference r where r.objectType = ? and r.objectId = ?");
		List values = new ArrayList();
		values.add(objectType);
		values.add(objectId);
		if (!ValidateUtil.isNullOrEmpty(fileName)) {
			hql.append(" and r.fileName like ?");
			values.add("%" + fileName + "%");
		}
		if (!ValidateUtil.isNullOrEmpty(isValid)) {
			hql.append(" and r.isValid = ?");
			values.add(isValid);
		}
		if (!ValidateUtil.isNullOrEmpty(isLatest)) {
			hql.append(" and r.isLatest = ?");
			values.add(isLatest);
		}
		hql.append(" order by r.").append(orderField).append(orderType == 1 ? " desc" : " asc");
		List rows = DBDataConstants.getDao().getAllByHQL(hql.toString(), values.toArray());
		int total = rows.size();
		if (targetPage > 0 && pageSize > 0) {
			int from = Math.min((targetPage - 1) * pageSize, total);
			rows = new ArrayList(rows.subList(from, Math.min(from + pageSize, total)));
		}
		List result = new ArrayList();
		result.add(Integer.valueOf(total));
		result.add(rows);
		return result;
	}
}
