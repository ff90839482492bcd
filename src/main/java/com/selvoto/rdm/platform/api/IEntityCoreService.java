package com.selvoto.rdm.platform.api;

import com.selvoto.power.lifecycle.model.Phase;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.List;
import java.util.Map;

/** 实体(扩展)核心服务(QRM、CRM、SRM等框架服务) */
public interface IEntityCoreService {
	/** 获取关联实体(PS:relateType可为空，此时返回所有的关联实体) */
	List<Object[]> getRelateEntity(String entityType, String entityId,
			String relateType);

	/** 根据扩展对象的表名称后台静态查询实体数据 */
	Object[] getEntity(String entityType, String entityId) throws DBException;

	/** 设置实体(扩展)阶段状态 */
	void updateEntityPhase(String entityType, String entityId, String rlStatus);

	/** 判断实体(扩展)的状态是否为关闭 */
	boolean checkEntityClose(String entityType, String entityId)
			throws DBException;

	/** 获取实体(扩展)的状态 */
	Phase getEntityStatus(String entityType, String entityId)
			throws DBException;

	/** 发布实体(扩展)的版本 */
	String releaseEntity(String tableName, String entityId, String versionType);

	/** 更新实体(扩展)的内容 */
	void updateEntityData(String tableName, String entityId, Map map)
			throws Exception;

	/** 更新实体(扩展)的内容 */
	String saveOrUpdateStep(String entityType, String entityId, String stepId,
			String entityInfo) throws Exception;

	/** 获取扩展对象的流程执行步骤 */
	List<Object> getStepInfo(String entityType, String entityId);

	/** 保存备注(日志等) */
	void saveNote(String objectType, String objectId, String noteType,
			String content, boolean external);
}
