/*
 * Adapts task search results and list column heads into plain Object arrays, so callers get fixed
 * positions instead of the list value objects.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.platform.list.util.ListUtil;
import com.selvoto.power.platform.list.vo.ColHeadVo;
import com.selvoto.power.platform.list.vo.RowBodyVo;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.rdsys.model.ViewInfo;
import com.selvoto.power.task.service.impl.TaskSearchService;
import com.selvoto.power.tools.json.JSONArray;
import com.selvoto.rdm.platform.api.ITaskCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.util.ArrayList;
import java.util.List;

public class TaskCoreService implements ITaskCoreService {

	/** 注入rdmDao */
	private IRdmDao rdmDao;
	
	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}
	
	@Override
	public List<Object[]> getSubTaskList(String parentTaskId,String userId,ViewInfo view,String[] cate) throws Exception {
		TaskSearchService searchService = (TaskSearchService)SpringUtil.getBean("taskSearchService");
		List<RowBodyVo> list = searchService.searchSubTask(parentTaskId, userId, view, cate);
		List<Object[]> result = new ArrayList();
		for(RowBodyVo vo : list){
			// Positions are 0 contents, 1 values, 2 entity.
			result.add(new Object[]{vo.getContents(),vo.getValues(),vo.getEntity()});
		}
		return result;
	}
	@Override
	public List<Object[]> getHeadList(String module, String config, boolean isSort) throws Exception{
		List<Object[]> result = new ArrayList();
		JSONArray c = new JSONArray(config);
		for(ColHeadVo vo : ListUtil.getHeadList(module, c, isSort)){
			// The config string must parse as a JSON array. Positions are 0 content, 1 name, 2
			// title, 3 width, 4 hide, 5 fixed.
			result.add(new Object[]{vo.getContent(),vo.getName(),vo.getTitle(),vo.getWidth(),vo.isHide(),vo.isFixed()});
		}
		return result;
	}

}
