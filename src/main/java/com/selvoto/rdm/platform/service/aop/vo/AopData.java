/*
 * Pairs a parameter map with an entity object so hooks can read and write form values. setProperty
 * writes to both, while getProperty reads the map, falls back to the entity's custom fields and
 * renders the value as a string.
 */
package com.selvoto.rdm.platform.service.aop.vo;

import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.util.ParameterUtil;
import com.selvoto.power.platform.workflow.util.WebConstants;
import com.selvoto.rdm.platform.util.DateUtil;
import com.selvoto.rdm.platform.util.ModelUtil;
import com.selvoto.rdm.platform.util.ValidateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * aop文件上传参数对象
 * 
 * 
 */
public class AopData {
	private Map<String, Object> values = null;

	private Object entityData = null;

	public AopData() {
		if (values == null) {
			values = new HashMap<String, Object>();
		}
	}

	/**
	 * Stores the given map itself, so later writes through setProperty are visible in the caller's
	 * map.
	 */
	public AopData(Map<String, Object> params, Object entity) {
		this.values = params;
		this.entityData = entity;
	}

	public void setProperty(String key, Object value) {
		if (key != null) {
			key = key.trim();
		}
		this.values.put(key, value);

		// The workflow type is read after the put, so setting that parameter itself already
		// affects this call.
		String workflowType = ParameterUtil.getParameterValue(WebConstants.WORKFLOW_TYPE, values);
		ModelUtil.setObjectPropertyValue(workflowType, entityData, key, value);
	}

	public String getProperty(String key) {
		if (ValidateUtil.isNullOrEmpty(key) || this.values == null) {
			return null;
		}
		key = key.trim();
		Object val = this.values.get(key);
		if (val == null) {
			// 自定义字段从实体的扩展属性中取值
			if (this.entityData instanceof BaseData) {
				BaseData base = (BaseData) this.entityData;
				// Only keys containing "Fld_" anywhere, case-sensitive, are looked up among the
				// custom fields.
				if (key.indexOf("Fld_") >= 0) {
					val = base.getExtObject().getValueOfCustomField(key);
				}
			} else if(this.entityData instanceof LcBaseData) {
				LcBaseData base = (LcBaseData) this.entityData;
				if (key.indexOf("Fld_") >= 0) {
					val = base.getExtend().getCustomProperties().get(key);
				}
			}
		}
		if (val == null) {
			return null;
		}

		if (val instanceof String) {
			return ((String) val).trim();
		} else if (val instanceof Number) {
			// For example, Integer 5 gives "5" and Double 2.5 gives "2.5".
			return val + "";
		} else if (val instanceof Date) {
			return DateUtil.getDateTime("yyyy-MM-dd HH:mm:ss", (Date) val);
		} else if (val instanceof String[]) {
			// Array elements are joined with commas, so {"a","b"} gives "a,b"; an empty array
			// gives null.
			String values = null;
			for (String p : (String[]) val) {
				if (values == null) {
					values = p;
				} else {
					values += "," + p;
				}
			}
			return values == null ? null : values.trim();
		}

		// Any other value type yields an empty string rather than null.
		return "";
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public void setValues(Map<String, Object> values) {
		this.values = values;
	}

	public Object getEntityData() {
		return entityData;
	}

	public void setEntityData(Object entityData) {
		this.entityData = entityData;
	}
}
