/* Stand-in for the Power host platform, which is not available: the review statistics service (bean "associateService"). */
package com.selvoto.power.rdreview.service.impl;

import com.selvoto.power.platform.DBDataConstants;

import java.util.List;

public class AssociateService {

	/** 各检查结果的{结果, 数量}，按结果排序 */
	public Object[][] getCheckResultStaInfo(String reviewId) {
		List list = DBDataConstants.getDao().getAllByHQL("select c.result, count(c.id) from ReviewCheck c"
				+ " where c.reviewId = ? group by c.result order by c.result", reviewId);
		Object[][] result = new Object[list.size()][];
		for (int i = 0; i < list.size(); i++) {
			result[i] = (Object[]) list.get(i);
		}
		return result;
	}
}
