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
		return loadTypes(LIFECYCLE_TYPE, "LifecycleType");
	}

	public static synchronized String[] getWfTypes() {
		return loadTypes(WORKFLOW_TYPE, "WorkflowType");
	}

	/** 从数据库刷新类型表(ID -> 类型)，返回类型ID */
	private static <T> String[] loadTypes(Map<String, T> types, String model) {
		types.clear();
		for (Object o : DBDataConstants.getDao().getAllByHQL("select t.id, t from " + model + " t")) {
			types.put((String) ((Object[]) o)[0], (T) ((Object[]) o)[1]);
		}
		return types.keySet().toArray(new String[0]);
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
