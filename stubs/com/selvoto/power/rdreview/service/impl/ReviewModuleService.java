/* Stand-in for the Power host platform, which is not available: the review service (bean "reviewModuleService"). */
package com.selvoto.power.rdreview.service.impl;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.rdreview.model.ReviewExpertAction;

import java.util.ArrayList;
import java.util.List;

public class ReviewModuleService {

	/** 评审的专家，按sn排序 */
	public List<ReviewExpertAction> saveOrGetReviewExpertList(String reviewId) {
		return DBDataConstants.getDao().getAllByHQL("from ReviewExpertAction e where e.reviewId = ? order by e.sn",
				reviewId);
	}

	/** 评审某检查点的检查结果；view时取所有评审人的，否则只取userId的 */
	public List<Object> getReviewChecks(String reviewId, String pointId, String userId, boolean view) {
		StringBuilder hql = new StringBuilder("from ReviewCheck c where c.reviewId = ? and c.pointId = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(reviewId);
		params.add(pointId);
		if (!view) {
			hql.append(" and c.userId = ?");
			params.add(userId);
		}
		hql.append(" order by c.userId");
		return DBDataConstants.getDao().getAllByHQL(hql.toString(), params.toArray());
	}
}
