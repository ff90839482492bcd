/*
 * Entity model helpers. Two methods forward to WorkflowModelUtil, and setObjectPropertyValue
 * writes a single field of a BaseData entity. Field names starting with "Fld_" are stored as
 * custom values on the entity's ext object. All other known fields are set as bean properties
 * through PropertyUtil. Names not defined for the workflow type are ignored.
 */
package com.selvoto.rdm.platform.util;

import com.selvoto.power.lifecycle.service.util.EntityFieldUtil;
import com.selvoto.power.platform.custom.model.CustomizableObject;
import com.selvoto.power.platform.util.tools.PropertyUtil;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.service.util.WorkflowDisposeUtil;
import com.selvoto.power.platform.workflow.util.ParameterUtil;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Model结构的相关反射处理工具类
 *
 */
public class ModelUtil {
    /**
     * 返回指定类型的基线Model类名
     * @param type 实体类型
     * @return 返回指定类型的基线Model类名
     */
    public static String getBaseDataModelName(String type) {
    	return WorkflowModelUtil.getBaseDataModelName(type);
    }
    /**
     * 返回指定类型的流程实体Model类名
     * @param type 实体类型
     * @return 返回指定类型的流程实体Model类名
     */
    public static String getExtModelName(String type) {
    	return WorkflowModelUtil.getExtModelName(type);
    }
    
    /**
     * 同时设置Bean的相关属性和字段数据
     * 
     * @param workflowType
     * @param obj
     * @param fieldName
     * @param value
     */
    public static void setObjectPropertyValue(String workflowType, Object obj, String fieldName,Object value) {
        // obj must be a BaseData, otherwise the cast throws ClassCastException.
        BaseData base = (BaseData) obj;
        CustomizableObject extData = base.getExtObject();

        // Field definitions for the workflow type, keyed by field name. An unknown name leaves obj
        // unchanged.
        Map fields = EntityFieldUtil.getDBFields(workflowType, false);
        WorkflowField f = (WorkflowField) fields.get(fieldName);
        if (f == null) {
            return;
        }

        // Single-entry maps, because ParameterUtil and PropertyUtil read values and field metadata
        // from maps keyed by field name.
        Map values = new HashMap();
        Map temp = new HashMap();
        values.put(fieldName, value);
        temp.put(fieldName, f);

        // indexOf equal to 0 means the name starts with "Fld_".
        if (fieldName.indexOf("Fld_") == 0) {// 处理自定义字段
            // Without an ext object, a custom field value is dropped.
            if (extData == null || values == null) {
                return;
            }
            Iterator it = values.keySet().iterator();
            String key = null, val = null;

            // The loop runs once, for the single key put above.
            while (it.hasNext()) {
                key = (String) it.next();
                if (key != null && key.startsWith("Fld_")) {
                	val = ParameterUtil.getParameterValue(key,values);
                    // Area fields ("Fld_A_" prefix) are reformatted for the workflow type before
                    // they are stored.
                    if(key.startsWith("Fld_A_"))// 面积字段
                        val = WorkflowDisposeUtil.formatArea(workflowType,values, val);

                    extData.setValueOfCustomField(key, val);
                }
            }
        } else {
            // Non-custom fields are written as bean properties, using the field definition in
            // temp.
            PropertyUtil.setObjectPropertyValue(obj, values, temp);
        }
    }
}
