/* Stand-in for the Power host platform, which is not available: the search of lifecycle objects. */
package com.selvoto.power.lifecycle.service;

import com.selvoto.power.lifecycle.service.vo.EntitySearchVo;
import com.selvoto.power.platform.list.vo.RowBodyVo;

import java.util.List;

public interface IEntitySearchService {
	List<RowBodyVo> getEntityList(EntitySearchVo vo) throws Exception;
}
