/* Stand-in for the Power host platform, which is not available: searches lifecycle objects related to a source object. */
package com.selvoto.power.lifecycle.service.impl;

import com.selvoto.power.lifecycle.service.IEntitySearchService;
import com.selvoto.power.lifecycle.service.vo.EntitySearchVo;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.list.vo.RowBodyVo;
import com.selvoto.power.platform.util.tools.ValidateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntitySearchService implements IEntitySearchService {

	/** 每行: 名称, id, 对象{id, 名称}；与源对象双向关联的relatedType类型对象 */
	public List<RowBodyVo> getEntityList(EntitySearchVo vo) throws Exception {
		IDao dao = DBDataConstants.getDao();
		// relatedType为空时列出所有类型的关联对象
		boolean allTypes = ValidateUtil.isNullOrEmpty(vo.getRelatedType());
		Object[] values = allTypes ? new Object[] { vo.getSrcType(), vo.getSrcObjectId() }
				: new Object[] { vo.getSrcType(), vo.getSrcObjectId(), vo.getRelatedType() };
		List rows = new ArrayList();
		rows.addAll(dao.getAllByHQL("select d.id, d.name from LcBaseData d, LcRelate r where r.srcType = ?"
				+ " and r.srcObjectId = ?" + (allTypes ? "" : " and r.destType = ?") + " and d.id = r.destObjectId",
				values));
		rows.addAll(dao.getAllByHQL("select d.id, d.name from LcBaseData d, LcRelate r where r.destType = ?"
				+ " and r.destObjectId = ?" + (allTypes ? "" : " and r.srcType = ?") + " and d.id = r.srcObjectId",
				values));
		// 两个方向都关联的对象只列一次
		Map<Object, String> names = new LinkedHashMap<Object, String>();
		for (Object row : rows) {
			names.put(((Object[]) row)[0], (String) ((Object[]) row)[1]);
		}
		List<RowBodyVo> list = new ArrayList<RowBodyVo>();
		for (Map.Entry<Object, String> e : names.entrySet()) {
			list.add(new RowBodyVo(new String[] { e.getValue() }, new Object[] { e.getKey() },
					new Object[] { e.getKey(), e.getValue() }));
		}
		return list;
	}
}
