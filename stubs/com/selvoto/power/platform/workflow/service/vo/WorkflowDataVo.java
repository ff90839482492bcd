/* Stand-in for the Power host platform, which is not available: the data of one object with its field values by name. */
package com.selvoto.power.platform.workflow.service.vo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkflowDataVo {
	/** 对象数据，如 {基础数据, 扩展数据} */
	private Object entityData;
	/** 字段名 -> 值 */
	private Map<String, Object> identities = new HashMap<String, Object>();

	public WorkflowDataVo(Object entityData) {
		this.entityData = entityData;
	}

	public Object getEntityData() {
		return entityData;
	}

	public void setIdentity(String name, Object value) {
		identities.put(name, value);
	}

	/** 字段值的文本，日期为yyyy-MM-dd HH:mm:ss，没有时为null */
	public String getIdentity(String name) {
		Object value = identities.get(name);
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		}
		return value == null ? null : String.valueOf(value);
	}
}
