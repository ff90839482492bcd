/* Stand-in for the Power host platform, which is not available: saves the data of workflow objects (bean "workflowDisposeService"). */
package com.selvoto.power.platform.workflow.service.impl;

import com.selvoto.power.lifecycle.service.impl.DisposeService;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.PropertyUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.util.ParameterUtil;
import com.selvoto.power.platform.workflow.util.WebConstants;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class WorkflowDisposeService {
	/** 不从参数直接设置的属性 */
	private static final List<String> SKIPPED = Arrays.asList("id", "createId", "extObject", "workflowType",
			"workflowId");

	/** 保存或更新对象的基础数据，并记录操作 */
	public void updateData(String userId, Map params) throws Exception {
		String type = ParameterUtil.getParameterValue(WebConstants.WORKFLOW_TYPE, params);
		if (!Constants.isWorkflowEntity(type)) {
			throw new Exception("Not a workflow type: " + type);
		}
		String objectId = ParameterUtil.getParameterValue(WebConstants.OBJECT_ID, params);
		BaseData data = null;
		if (!ValidateUtil.isNullOrEmpty(objectId)) {
			List list = DBDataConstants.getDao().getAllByHQL("from BaseData b where b.id = ?", objectId);
			data = list.isEmpty() ? null : (BaseData) list.get(0);
		}
		boolean isNew = data == null;
		if (isNew) {
			data = new BaseData();
			data.setId(ValidateUtil.isNullOrEmpty(objectId) ? Constants.getID() : objectId);
			data.setCreateId(userId);
		}
		// 其他参数中BaseData有的属性
		Map fields = new HashMap();
		for (Object key : params.keySet()) {
			if (key instanceof String && !SKIPPED.contains(key)) {
				PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(BaseData.class, (String) key);
				if (pd != null && pd.getWriteMethod() != null) {
					fields.put(key, key);
				}
			}
		}
		PropertyUtil.setObjectPropertyValue(data, params, fields);
		data.setWorkflowType(type);
		// 没有流程实例的参数时保留原值
		if (params.containsKey(WebConstants.WORKFLOW_ID)) {
			data.setWorkflowId(ParameterUtil.getParameterValue(WebConstants.WORKFLOW_ID, params));
		}
		if (params.containsKey(WebConstants.TO_NODE_ID)) {
			data.setNodeId(ParameterUtil.getParameterValue(WebConstants.TO_NODE_ID, params));
		}
		if (params.containsKey("OR")) {
			data.setOwnerId(ParameterUtil.getParameterValue("OR", params));
		}
		if (params.containsKey("OR_role")) {
			data.setOwnerRoleId(ParameterUtil.getParameterValue("OR_role", params));
		}
		if (isNew) {
			DBDataConstants.getDao().saveObject(data);
		} else {
			((HibernateDaoSupport) SpringUtil.getBean("dao")).getHibernateTemplate().saveOrUpdate(data);
		}
		DisposeService.saveRecord(type, data.getId(), ParameterUtil.getParameterValue(WebConstants.TRANSITION_NAME, params),
				null, userId);
	}
}
