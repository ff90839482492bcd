/*
 * Shared constants and helpers. Most of them forward to, or copy field values from, the platform
 * Constants class. The map fields hold the same map objects that the platform fields referenced
 * when this class was initialized. If a platform field is later reassigned, these fields keep
 * pointing at the old object.
 */
package com.selvoto.rdm.platform.util;

import com.selvoto.power.lifecycle.model.LifecycleType;
import com.selvoto.power.platform.util.ContextUtil;
import com.selvoto.power.platform.workflow.model.WorkflowType;
import com.selvoto.power.rdsys.model.Users;

import java.util.Map;
import java.util.UUID;

/**
 * 常量类
 */
public class Constants {
	public static String ADMIN_ID = com.selvoto.power.platform.Constants.ADMIN_ID;
	public static String PATH = com.selvoto.power.platform.Constants.PATH;
	public static String VALID_YES = "Y";
	public static String VALID_NO = "N";
	
	public static String CURRENCY_UNIT = com.selvoto.power.platform.Constants.CURRENCY_UNIT;
    
	public static Map<String, LifecycleType> LIFECYCLE_TYPE = com.selvoto.power.platform.Constants.LIFECYCLE_TYPE;
    public static Map<String, WorkflowType> WORKFLOW_TYPE = com.selvoto.power.platform.Constants.WORKFLOW_TYPE;
    
    public static String getID(){
    	// A new random type-4 UUID in its 36-character hyphenated form.
    	return UUID.randomUUID().toString();
    }
    
	public static String getLoginUserId() {
		Users user = ContextUtil.getCurrentUser();
		// Returns an empty string, not null, when no user is bound to the current context.
		return (user == null ? "" : user.getId());
	}
    
    public static String[] getLcTypes(){
    	return com.selvoto.power.platform.Constants.getLcTypes();
    }
    
    public static String[] getWfTypes(){
    	return com.selvoto.power.platform.Constants.getWfTypes();
    }
    
    /**
     * 是否是流程实体
     * @param entity
     * @return
     */
    public static boolean isWorkflowEntity(String entity) {
    	return com.selvoto.power.platform.Constants.isWorkflowEntity(entity);
    }
    
    /**
     * 是否是生命周期实体
     * @param entity
     * @return
     */
    public static boolean isLifecycleEntity(String entity) {
    	return com.selvoto.power.platform.Constants.isLifecycleEntity(entity);
    }
    
    /**
     * Format patterns at three precisions: date only, to the minute, and to the second.
     */
    public static final String CALENDAR_DEFAULT_TIME_PATTERN = "yyyy-MM-dd";
	public static final String CALENDAR_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
	public static final String CALENDAR_DATE_TIME_PATTERN_2 = "yyyy-MM-dd HH:mm:ss";
}
