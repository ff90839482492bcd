/* Stand-in for the Power host platform, which is not available: the host's constants and entity types. */
package com.selvoto.power.platform;

import com.selvoto.power.lifecycle.model.LifecycleType;
import com.selvoto.power.platform.util.ContextUtil;
import com.selvoto.power.platform.workflow.model.WorkflowType;
import com.selvoto.power.rdsys.model.Users;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Constants {
	public static String ADMIN_ID = "admin";
	public static String PATH = new File("").getAbsolutePath() + File.separator;
	public static String TEMP_DIR = System.getProperty("java.io.tmpdir") + File.separator;
	public static String CURRENCY_UNIT = "CNY";
	public static final String VALID_YES = "Y";
	public static final String VALID_NO = "N";

	/** 实体类型，每次读取类型时从数据库刷新 */
	public static Map<String, LifecycleType> LIFECYCLE_TYPE = new HashMap<String, LifecycleType>();
	public static Map<String, WorkflowType> WORKFLOW_TYPE = new HashMap<String, WorkflowType>();

	public static String getID() {
		return UUID.randomUUID().toString();
	}

	public static String getLoginUserId() {
		Users user = ContextUtil.getCurrentUser();
		return user == null ? "" : user.getId();
	}

	public static synchronized String[] getLcTypes() {
		LIFECYCLE_TYPE.clear();
		for (Object o : DBDataConstants.getDao().getAllByHQL("from LifecycleType")) {
			LIFECYCLE_TYPE.put(((LifecycleType) o).getId(), (LifecycleType) o);
		}
		return LIFECYCLE_TYPE.keySet().toArray(new String[0]);
	}

	public static synchronized String[] getWfTypes() {
		WORKFLOW_TYPE.clear();
		for (Object o : DBDataConstants.getDao().getAllByHQL("from WorkflowType")) {
			WORKFLOW_TYPE.put(((WorkflowType) o).getId(), (WorkflowType) o);
		}
		return WORKFLOW_TYPE.keySet().toArray(new String[0]);
	}

	public static boolean isWorkflowEntity(String type) {
		getWfTypes();
		return WORKFLOW_TYPE.containsKey(type);
	}

	public static boolean isLifecycleEntity(String type) {
		getLcTypes();
		return LIFECYCLE_TYPE.containsKey(type);
	}
}
