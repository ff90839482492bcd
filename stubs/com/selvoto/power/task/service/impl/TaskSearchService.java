/* Stand-in for the Power host platform, which is not available: the task list search (bean "taskSearchService"). */
package com.selvoto.power.task.service.impl;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.list.vo.RowBodyVo;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rdsys.model.ViewInfo;
import com.selvoto.power.task.model.Task;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;

public class TaskSearchService {

	/** 子任务(按sn)，cate不为空时只取这些分类；列为视图的列(逗号分隔的属性名)，没有时为name */
	public List<RowBodyVo> searchSubTask(String parentTaskId, String userId, ViewInfo view, String[] cate)
			throws Exception {
		StringBuilder hql = new StringBuilder("from Task t where t.parentId = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(parentTaskId);
		List<String> categories = new ArrayList<String>();
		if (cate != null) {
			for (String c : cate) {
				if (!ValidateUtil.isNullOrEmpty(c)) {
					categories.add(c);
				}
			}
		}
		if (!categories.isEmpty()) {
			hql.append(" and t.category in (");
			for (int i = 0; i < categories.size(); i++) {
				hql.append(i == 0 ? "?" : ", ?");
			}
			hql.append(")");
			params.addAll(categories);
		}
		hql.append(" order by t.sn");

		List<String> columns = new ArrayList<String>();
		if (view != null && !ValidateUtil.isNullOrEmpty(view.getColumns())) {
			for (String col : view.getColumns().split(",")) {
				if (col.trim().length() > 0) {
					columns.add(col.trim());
				}
			}
		}
		if (columns.isEmpty()) {
			columns.add("name");
		}

		List<RowBodyVo> rows = new ArrayList<RowBodyVo>();
		for (Object o : DBDataConstants.getDao().getAllByHQL(hql.toString(), params.toArray())) {
			Task task = (Task) o;
			BeanWrapperImpl bean = new BeanWrapperImpl(task);
			String[] texts = new String[columns.size()];
			Object[] values = new Object[columns.size()];
			for (int i = 0; i < columns.size(); i++) {
				// 任务没有的属性为空
				values[i] = bean.isReadableProperty(columns.get(i)) ? bean.getPropertyValue(columns.get(i)) : null;
				texts[i] = values[i] == null ? "" : String.valueOf(values[i]);
			}
			rows.add(new RowBodyVo(texts, values, task));
		}
		return rows;
	}
}
